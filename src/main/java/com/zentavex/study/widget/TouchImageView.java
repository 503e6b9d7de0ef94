/*
 * Shows its drawable through two matrices. fitMatrix scales the drawable to fit the view, centred;
 * zoomMatrix adds the pinch zoom and drag on top, in view coordinates; apply() sets their product
 * as the image matrix. A new drawable or a new view size refits the picture, and a new drawable
 * also clears the zoom. zoom is tracked separately so that pinches stay clamped between 1 and 4.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView (scale type MATRIX) showing its picture fitted and centred, that two fingers zoom
 * (1x to 4x) and one finger drags while zoomed.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting zoom to [1, 4] and turns it back into a step. For example,
                // at zoom 3 a gesture factor of 2 would reach 6, so the step becomes 4/3 and zoom
                // ends at 4.
                float factor = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM)) / zoom;
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The zoom over the fitted picture (1 = fitted). */
    public float getZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom = 1f;
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0 and the old fit is kept; onSizeChanged refits once the size
        // is known.
        if (drawable != null && getWidth() > 0) {
            fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        Matrix matrix = new Matrix(fitMatrix);
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags only outside a pinch and only while zoomed, moving by the change since the
        // previous event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        }
        // Tracked on every event, DOWN included, so the first MOVE's delta is measured from the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Lifting the finger at zoom 1 drops any leftover translation and snaps back to the fitted
        // picture.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && zoom <= 1f) {
            zoomMatrix.reset();
        }
        apply();
        // While zoomed, the parent is kept from taking the gesture, so drags pan the picture
        // instead.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        super.onTouchEvent(event);
        return true;
    }
}
