/*
 * Picks a picture URL from whatever a banner page holds and hands it to the app's ImageLoader.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.widget.ImageView;

import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.ImageLoader;

/**
 * Loads a banner page's picture: an address, an ad's picture or a news item's first picture.
 */
public class BannerImageLoader {
    public void displayImage(Context context, Object item, ImageView imageView) {
        String url = null;
        if (item instanceof String) {
            url = (String) item;
        } else if (item instanceof GetAdListResult) {
            url = ((GetAdListResult) item).getImgurl();
        } else if (item instanceof GetNewsListResult && ((GetNewsListResult) item).breviaryimges != null) {
            // Takes the first comma-separated entry: "a.jpg,b.jpg" gives "a.jpg".
            url = ((GetNewsListResult) item).breviaryimges.split(",")[0];
        }
        // For any other item, or a news item without pictures, url is still null when it is passed
        // on.
        ImageLoader.loadImage(context, url, imageView, ImageLoader.ImageScaleType.JIAODIANTU);
    }
}
