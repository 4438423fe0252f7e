/*
 * An image view that zooms and pans, with both gesture detectors fed every touch. At scale 1 it
 * draws with FIT_CENTER; once zoomed it switches to MATRIX and draws the view's matrix combined
 * with the zoom matrix, which pinches, double taps and drags all change.
 */
package cmj.baselibrary.weight.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.support.v7.widget.AppCompatImageView;

/**
 * A photo that fits the view and zooms: pinch, or double-tap (to 2x and back); dragging moves a
 * zoomed photo; a single tap goes to the OnPhotoTapListener.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom and pan on top of the fitted image; it goes back to identity whenever scale returns to
     * 1.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Math.max keeps the division from dividing by zero before the view has been
                    // laid out.
                    photoTapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(getWidth(), 1), e.getY() / Math.max(getHeight(), 1));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1 / scale brings it back to 1 (at 3x the factor is 1/3);
                // at 1x the factor doubles it.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // dx and dy point from the new touch point back to the old one, so negating
                    // them moves the photo with the finger; an unzoomed photo is never dragged.
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return scale > 1f;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    private void zoomBy(float factor, float x, float y) {
        // Clamps the result: at 3x a factor of 2 would give 6, so next is 4 and the matrix scales
        // by 4/3 about the focus point.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(next / scale, next / scale, x, y);
        scale = next;
        if (scale == 1f) {
            // Dropping any leftover pan at 1x means a later zoom starts from the plain fitted
            // image.
            zoom.reset();
        }
        apply();
    }

    private void apply() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix fit = new Matrix(getImageMatrix());
        setScaleType(ScaleType.MATRIX);
        fit.postConcat(zoom);
        setImageMatrix(fit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed the parent may not take over the touch stream, so drags pan the photo
            // instead of scrolling the parent.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always claiming the event keeps the rest of each gesture coming to the detectors.
        return true;
    }
}
