/*
 * Filters a list of picture addresses for the viewer, dropping null and empty entries and trimming
 * the rest.
 */
package cmj.app_square.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of a show's pictures for the picture viewer: the non-empty ones, or null when
 * there is none to show.
 */
public class ImageUrlParser {
    public static List<String> parseImages(List<String> images) {
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image)) {
                    urls.add(image.trim());
                }
            }
        }
        // Returns null, not an empty list, when nothing survives; for example, ["", null] gives
        // null and [" a "] gives ["a"]. An entry of only spaces passes the check and is added as
        // an empty string after trimming.
        return urls.isEmpty() ? null : urls;
    }
}
