package cmj.baselibrary.util;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images from URLs into views, through Glide (cmj.baselibrary.loader.ImageLoader).
 */
public class ImageLoader {
    /**
     * The kinds of picture the screens show; user heads get their own placeholder.
     */
    public enum ImageScaleType {
        SQUARE, USER_HEAD, USER_HEAD_B, XINWENLIEBIAO, TUJI, XINWENDATU, ZHUANTI, JIAODIANTU, SHIPIN, FUPING, MR_CRICLE;

        int placeholder() {
            return this == USER_HEAD || this == USER_HEAD_B ? R.drawable.base_head_placeholder : R.drawable.base_image_placeholder;
        }
    }

    public static void loadImage(Context context, String url, ImageView view, ImageScaleType type) {
        cmj.baselibrary.loader.ImageLoader.getManager(context).load(url)
                .placeholder(type.placeholder()).error(type.placeholder()).into(view);
    }

    /**
     * Center-cropped, with corners rounded by radius pixels.
     */
    public static void loadImage(Context context, String url, ImageView view, ImageScaleType type, int radius) {
        cmj.baselibrary.loader.ImageLoader.getManager(context).load(url)
                .placeholder(type.placeholder()).error(type.placeholder())
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(view);
    }

    /**
     * Lets go of the images held in memory.
     */
    public static void clear(Context context) {
        Glide.get(context).clearMemory();
    }
}
