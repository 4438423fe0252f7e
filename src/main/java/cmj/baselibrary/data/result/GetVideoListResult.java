/*
 * Describes one row of a video list through plain accessors that store each value as given;
 * nothing links the ids to each other or checks the addresses.
 */
package cmj.baselibrary.data.result;

/**
 * A video of a list.
 */
public class GetVideoListResult {
    /**
     * Both ids are Strings, so they are compared as text and never as numbers.
     */
    private String videoid;
    private String newsid;
    private String title;
    private String thumbnail;
    private String videourl;
    /**
     * This is kept apart from videourl, so a row carries both a playable address and a path that
     * is handled separately.
     */
    private String schemepath;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }
}
