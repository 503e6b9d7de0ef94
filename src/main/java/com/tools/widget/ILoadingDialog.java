/*
 * Shows a loading message under an animated image. The Builder inflates the layout and hands the
 * image to the dialog, whose onStart and onStop start and stop the animation on each show and
 * hide.
 */
package com.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmeto.androidlib.R;

/**
 * A loading dialog: a turning image above a short message.
 */
public class ILoadingDialog extends Dialog {

    /**
     * Set by the Builder; it stays null for a dialog made with the constructor alone, which then
     * shows no animation.
     */
    private ImageView image;

    public ILoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (image != null) {
            // The animation is loaded anew on each start, so every show runs it from the
            // beginning.
            image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        }
    }

    @Override
    protected void onStop() {
        if (image != null) {
            // Cleared before the window stops, so the animation doesn't keep running while the
            // dialog is hidden.
            image.clearAnimation();
        }
        super.onStop();
    }

    public static class Builder {

        private final Context context;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
            // A default tip, so a dialog built without setMessage still shows text.
            this.message = context.getText(R.string.dialog_loading_tip);
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        public ILoadingDialog create() {
            ILoadingDialog dialog = new ILoadingDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            dialog.image = (ImageView) layout.findViewById(R.id.img);
            TextView tipText = (TextView) layout.findViewById(R.id.tip_textview);
            tipText.setText(message);
            dialog.setContentView(layout.findViewById(R.id.dialog_view));
            return dialog;
        }
    }
}
