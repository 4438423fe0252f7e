/*
 * Uses public fields with no accessors. getItemType hands showtype straight to the multi-item
 * adapter, so each row picks its layout from that int. The class, its nested ColdataBean and the
 * recmdnews list are all Serializable, so a whole item can go into a Bundle or Intent.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A news item of a list: an article, live, video, atlas, special topic or link, as linktype says.
 * showtype is the row it shows as: 0 small image, 1 big image, 2 special topic with its news
 * (coldata), 3 atlas of three images, 4 video.
 */
public class GetNewsListResult implements Serializable, MultiItemEntity {
    public String newsid;
    public String connectid;
    public int linktype;
    public String title;
    public String breviaryimges;
    public String releasetime;
    public int clicknum;
    public String catename;
    public String articletype;
    public String schemepath;
    public String veer;
    public int isyun;
    public String connecturl;
    public int showtype;
    public ColdataBean coldata;

    /**
     * Returns showtype unchanged, with no mapping or bounds check. A new row kind needs only a new
     * showtype value and a layout registered for it in the adapter.
     */
    @Override
    public int getItemType() {
        return showtype;
    }

    /**
     * The special topic a row of showtype 2 stands for: its kind (1, 2 special, 3 video), its
     * label, title and recommended news.
     */
    public static class ColdataBean implements Serializable {
        public int type;
        public String stype;
        public String title;
        /**
         * recmdnews nests GetNewsListResult inside itself, so serializing an item also serializes
         * all of its recommended items.
         */
        public List<GetNewsListResult> recmdnews;
    }
}
