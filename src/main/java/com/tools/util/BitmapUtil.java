/*
 * Turns picture files into bitmaps small enough for memory, and writes bitmaps back to files.
 * getSmallBitmap reads a file in two passes: first only its size, then its pixels at a coarse
 * sampling, and it ends with an exact scale. scale and checkFile chain it with saveBitmap to write
 * a reduced JPEG copy, and they recycle the bitmap once it is written. zoomImg scales a bitmap
 * already in memory.
 */
package com.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, scaling and saving of pictures.
 */
public class BitmapUtil {

    /** Bounds of a picture prepared for upload by checkFile */
    private static final int UPLOAD_MAX_SIZE = 1000;
    /**
     * JPEG quality that scale uses for every reduced copy.
     */
    private static final int UPLOAD_QUALITY = 80;

    /**
     * Decodes a picture file reduced to fit within maxWidth by maxHeight, keeping its
     * proportions (a smaller picture is left as it is). It is read with the coarsest sampling
     * that keeps enough pixels, so a large photo never fills the memory.
     *
     * @return the picture, or null when the file can't be decoded
     */
    public static Bitmap getSmallBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With only bounds requested, the decoder reads the header, fills outWidth and outHeight,
        // and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Both stay zero or negative when the file is missing or isn't a picture the decoder
        // knows.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // This is the factor that fits the picture within both bounds; for example, 4000 by 3000
        // into 1000 by 1000 gives min(0.25, 0.33) = 0.25.
        float fit = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int sampleSize = 1;
        // Doubles the sampling while the sampled picture would still be at least as big as the
        // fit. For fit 0.25 it stops at 4 and decodes 1000 by 750; for 3000 by 2000 (fit 0.33) it
        // stops at 2 and decodes 1500 by 1000.
        while (sampleSize * 2 * fit <= 1) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(path, options);
        // A fit of 1 or more means the picture already fits, so the sampling stayed 1 and no
        // scaling follows.
        if (bitmap == null || fit >= 1) {
            return bitmap;
        }
        int fitWidth = Math.max(1, Math.round(width * fit));
        int fitHeight = Math.max(1, Math.round(height * fit));
        // A power-of-two sampling can land exactly on the fit, as in the 4000 by 3000 case, and
        // then no second bitmap is made.
        if (bitmap.getWidth() <= fitWidth && bitmap.getHeight() <= fitHeight) {
            return bitmap;
        }
        // Finishes the 3000 by 2000 case at 1000 by 667; Math.max above keeps each side at least
        // one pixel.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, fitWidth, fitHeight, true);
        // Avoids recycling the result when createScaledBitmap hands back the same bitmap.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Opens a new stream per call, because each pass of getSmallBitmap reads the file from its
     * start.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            LogUtil.d("decode " + path + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes a copy of the picture src, reduced to fit within maxWidth by maxHeight, to dst as a
     * JPEG.
     *
     * @return false when src can't be decoded or dst can't be written
     */
    public static boolean scale(File src, File dst, int maxWidth, int maxHeight) {
        Bitmap bitmap = getSmallBitmap(src.getAbsolutePath(), maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        boolean saved = saveBitmap(bitmap, dst, UPLOAD_QUALITY, "jpg");
        // The bitmap was made here and isn't needed once written, so its memory is freed at once.
        bitmap.recycle();
        return saved;
    }

    /**
     * Writes bitmap to file, creating its folder if needed.
     *
     * @param quality 0-100, for JPEG
     * @param format "png", "webp", or anything else for JPEG ("jpg")
     * @return false when bitmap is null or the file can't be written
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality, String format) {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if ("png".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if ("webp".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        }
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails; a file that can't be opened lands in the
            // catch instead.
            return bitmap.compress(compressFormat, quality, out);
        } catch (IOException e) {
            LogUtil.d("saveBitmap " + file + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * @return bitmap scaled to newWidth, keeping its proportions; null for a null bitmap
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth) {
        if (bitmap == null) {
            return null;
        }
        float scale = (float) newWidth / bitmap.getWidth();
        // For example, 200 by 100 at newWidth 50 gives scale 0.25 and height 25; max keeps a very
        // wide picture at least one pixel high.
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Prepares a picture for upload: a JPEG copy reduced to fit within 1000 by 1000, in the
     * app's cache folder, named after suffix (one file per picture of a post).
     *
     * @return the copy, or src itself when it can't be decoded or the copy can't be written
     */
    public static File checkFile(Context context, File src, String suffix) {
        // The name is fixed per suffix, so a second call with the same suffix overwrites the
        // earlier copy.
        File dst = new File(context.getCacheDir(), "upload_" + suffix + ".jpg");
        if (scale(src, dst, UPLOAD_MAX_SIZE, UPLOAD_MAX_SIZE)) {
            return dst;
        }
        return src;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with the stream
            }
        }
    }
}
