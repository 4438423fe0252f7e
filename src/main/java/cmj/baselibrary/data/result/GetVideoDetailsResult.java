/*
 * Holds one video's fields through plain accessors, with no checks or conversions, so every String
 * field stays null until it is set.
 */
package cmj.baselibrary.data.result;

/**
 * A video with its text, as its screen shows it.
 */
public class GetVideoDetailsResult {
    private String title;
    private String explain;
    private String thumbnail;
    private String videourl;
    private String shareurl;
    /**
     * This is kept as the String it arrives as; nothing here parses it into a date.
     */
    private String createtime;
    /**
     * This is a primitive int, so a count that was never set reads as 0 rather than null.
     */
    private int commentnum;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
