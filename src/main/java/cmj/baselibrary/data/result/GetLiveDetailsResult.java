/*
 * Carries one live broadcast's detail: text fields, server address, state and type codes, media
 * URLs, start time, counters and a share link. All are plain fields behind pass-through getters
 * and setters with no validation.
 */
package cmj.baselibrary.data.result;

/**
 * A live broadcast.
 */
public class GetLiveDetailsResult {
    /**
     * liveid is a string, the same type as the liveid of the list entries, so an id taken from the
     * list can be compared with equals.
     */
    private String liveid;
    private String title;
    private String notes;
    /**
     * The server address is split in two: serverip as a string and serverport as an int that reads
     * 0 until set. A caller building an address joins them itself; for example, an ip with port
     * 8080 gives ip:8080.
     */
    private String serverip;
    private int serverport;
    private String bannerimg;
    /**
     * livestate and livetype are raw ints with no mapping here, and both read 0 until set.
     */
    private int livestate;
    private int livetype;
    /**
     * replayurl and videourl are separate fields, so which one a player uses is decided by the
     * caller, not by this class.
     */
    private String replayurl;
    private String videourl;
    private String begintime;
    private int commentcount;
    private int userflower;
    private String shareurl;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public int getServerport() {
        return serverport;
    }

    public void setServerport(int serverport) {
        this.serverport = serverport;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getReplayurl() {
        return replayurl;
    }

    public void setReplayurl(String replayurl) {
        this.replayurl = replayurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getUserflower() {
        return userflower;
    }

    public void setUserflower(int userflower) {
        this.userflower = userflower;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
