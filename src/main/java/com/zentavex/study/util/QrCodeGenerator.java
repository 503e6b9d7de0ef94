/*
 * Encodes text with zxing into a bit matrix of the requested size, copies it module by module into
 * an ARGB bitmap, and can paint a logo over the centre. An encoding failure ends the call with
 * null before any bitmap is made, so callers must check the result.
 */
package com.zentavex.study.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures (zxing): the text as black modules on white, with a logo in the middle, which
 * the highest error correction keeps readable.
 */
public class QrCodeGenerator {

    /**
     * @param logo drawn a fifth of the width in the middle; null for none
     * @param name the picture's name (the one caller passes the content again); not drawn
     * @return the picture, or null when the text can't be encoded
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo, String name) {
        // UTF-8 lets non-ASCII text be encoded, and level H, the strongest of zxing's four levels,
        // is what lets the centred logo hide modules and still scan.
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone is kept around the code, inside the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major: pixel (x, y) sits at y * width + x, the layout setPixels reads with a stride
        // of width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // Example: a 500x500 picture gets a 100px logo square at (200,200)-(300,300), which
            // covers a twenty-fifth of the area; the logo is scaled into that square whatever its
            // own size.
            int size = width / 5;
            Rect target = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, target, null);
        }
        return bitmap;
    }
}
