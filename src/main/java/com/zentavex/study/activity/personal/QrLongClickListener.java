/*
 * Handles a long press on the QR code image in QRCodeActivity.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.iaskuprimarymath.R;

/**
 * A long press on the QR code saves the picture to the gallery and says so.
 */
class QrLongClickListener implements View.OnLongClickListener {

    private final QRCodeActivity act;

    QrLongClickListener(QRCodeActivity act) {
        this.act = act;
    }

    @Override
    public boolean onLongClick(View v) {
        // Until the QR bitmap exists, a long press saves nothing and shows nothing.
        if (act.qrBitmap != null) {
            QRCodeActivity.saveImageToGallery(act.context, act.qrBitmap);
            act.cueText.setText(R.string.qr_saved);
            act.showToast(act.getString(R.string.qr_saved));
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
