/*
 * Holds one atlas: a title, a share url, the comment count, a collected flag and a list of
 * ImgslistBean photos. Each photo has its own image url, title and explain text. commentnum and
 * iscollection are ints, so they read 0 when never set. imgslist stays null, not empty, until set,
 * so check it before iterating.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * An atlas with its photos, its comment count and whether the user collected it.
 */
public class GetAltasDetailsResult {
    private String title;
    /**
     * The url for sharing the whole atlas, kept apart from the per-photo image urls.
     */
    private String shareurl;
    private int commentnum;
    private int iscollection;
    private List<ImgslistBean> imgslist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public List<ImgslistBean> getImgslist() {
        return imgslist;
    }

    public void setImgslist(List<ImgslistBean> imgslist) {
        this.imgslist = imgslist;
    }

    /**
     * A photo of the atlas with its title and its words.
     */
    public static class ImgslistBean {
        private String imgurl;
        private String title;
        /**
         * Per-photo text kept apart from that photo's title; null until set.
         */
        private String explain;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
