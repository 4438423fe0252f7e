/*
 * Single-tap callback from PhotoView, with the tap position as fractions of the view's size.
 */
package cmj.baselibrary.weight.photoview;

import android.widget.ImageView;

/**
 * Told of a single tap on a photo, where x and y are fractions of its width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
