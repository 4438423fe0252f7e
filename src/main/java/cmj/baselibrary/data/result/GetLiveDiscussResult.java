/*
 * Holds one discussion post as six strings, including its ids and time, with plain getters and
 * setters. Nothing is parsed, so speaktime stays text and userid is compared as a string.
 */
package cmj.baselibrary.data.result;

/**
 * A user's post to a live's discussion.
 */
public class GetLiveDiscussResult {
    private String speakid;
    private String userid;
    private String locke;
    private String headimg;
    /**
     * speakcontent is stored as given; no trimming or length limit is applied here.
     */
    private String speakcontent;
    private String speaktime;

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }
}
