/*
 * Public fields with no accessors; the list serializes only if its elements are serializable too.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.List;

/**
 * A panel of the news home page: its title and its news.
 */
public class HomePageBottomPlaceResult implements Serializable {
    public String title;
    public List<GetNewsListResult> newsdata;
}
