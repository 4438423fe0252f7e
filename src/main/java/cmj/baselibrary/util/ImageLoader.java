/*
 * Wraps the GlideRequest from cmj.baselibrary.loader.ImageLoader.getManager so every load uses one
 * drawable as both placeholder and error image, then adds a crop or transform and the target.
 * ImageScaleType only chooses between the head placeholder and the general one. Several public
 * methods forward to others, so changing loadRoundedImage, loadCircleImage or loadImage also
 * changes every method routed through them.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cmj.baselibrary.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cmj.baselibrary.loader.GlideRequest;

/**
 * Loads images from URLs into views, through Glide (cmj.baselibrary.loader.ImageLoader). Each kind
 * of picture (ImageScaleType) has its placeholder, shown while loading and when the load fails.
 */
public class ImageLoader {
    /**
     * The kinds of picture the screens show; user heads get their own placeholder.
     */
    public enum ImageScaleType {
        /**
         * Only USER_HEAD, USER_HEAD_B and MR_CRICLE get the head placeholder; every other value
         * behaves the same.
         */
        SQUARE, USER_HEAD, USER_HEAD_B, XINWENLIEBIAO, TUJI, XINWENDATU, ZHUANTI, JIAODIANTU, SHIPIN, FUPING, MR_CRICLE;

        int placeholder() {
            return this == USER_HEAD || this == USER_HEAD_B || this == MR_CRICLE ? R.drawable.base_head_placeholder : R.drawable.base_image_placeholder;
        }
    }

    private static GlideRequest<Drawable> request(Context context, String url, int placeholder) {
        // The same drawable is set for error, so a failed load still shows the placeholder.
        return cmj.baselibrary.loader.ImageLoader.getManager(context).load(url).placeholder(placeholder).error(placeholder);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        // SQUARE gives the general placeholder.
        loadImage(context, url, view, ImageScaleType.SQUARE);
    }

    /** Center-cropped. */
    public static void loadImage(Context context, String url, ImageView view, ImageScaleType type) {
        request(context, url, type.placeholder()).centerCrop().into(view);
    }

    /** Center-cropped, with the given placeholder. */
    public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        request(context, url, placeholderRes).centerCrop().into(view);
    }

    /** Center-cropped, with corners rounded by radius pixels. */
    public static void loadImage(Context context, String url, ImageView view, ImageScaleType type, int radius) {
        // Forwards to loadRoundedImage with the type's placeholder, the same as the
        // loadRoundedImage overload that takes a type.
        loadRoundedImage(context, url, view, type.placeholder(), radius);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, ImageScaleType type, int radius) {
        loadRoundedImage(context, url, view, type.placeholder(), radius);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int placeholderRes, int radius) {
        // The crop comes before the rounding so the corners are cut on the final shape; the radius
        // is raised to at least 1 because RoundedCorners rejects a radius of 0 or less.
        request(context, url, placeholderRes).transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(view);
    }

    /** A user's head: cut to a circle. */
    public static void loadHeadImage(Context context, String url, ImageView view, ImageScaleType type) {
        // Forwards to loadCircleImage, so head pictures share its circle crop.
        loadCircleImage(context, url, view, type);
    }

    public static void loadCircleImage(Context context, String url, ImageView view, ImageScaleType type) {
        request(context, url, type.placeholder()).circleCrop().into(view);
    }

    /** The whole picture, scaled to fit. */
    public static void loadScaledImage(Context context, String url, ImageView view, ImageScaleType type) {
        // fitCenter scales the whole image to fit inside the view, leaving empty bands where the
        // shapes differ.
        request(context, url, type.placeholder()).fitCenter().into(view);
    }

    /** A picture to zoom in: the whole of it at its own size. */
    public static void loadPhoto(Context context, String url, ImageView view, ImageScaleType type) {
        // Builds the same fitCenter request as loadScaledImage.
        request(context, url, type.placeholder()).fitCenter().into(view);
    }

    public static void loadBannerImage(Context context, String url, ImageView view, ImageScaleType type) {
        // A plain center-cropped load with the type's placeholder.
        loadImage(context, url, view, type);
    }

    /** A circle of size pixels across. */
    public static void loadResizedImage(Context context, String url, ImageView view, ImageScaleType type, int size) {
        // override makes Glide decode at size by size pixels before the circle crop, whatever size
        // the view has.
        request(context, url, type.placeholder()).override(size, size).circleCrop().into(view);
    }

    /** As the view's background rather than its image. */
    public static void loadBackgroundImage(Context context, String url, ImageView view) {
        // A SimpleTarget made without a size loads the image at its original size rather than the
        // view's, and the view's own image content is left unchanged.
        request(context, url, R.drawable.base_image_placeholder).centerCrop().into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * Lets go of the images held in memory.
     */
    public static void clear(Context context) {
        // Clears the memory cache only, and Glide expects this call on the main thread.
        Glide.get(context).clearMemory();
    }
}
