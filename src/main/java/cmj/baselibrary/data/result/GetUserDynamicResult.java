/*
 * Holds one entry of a user feed: a link target made of conntype, connid and listid, text fields,
 * an image string, an image list and an activity state. All accessors are plain, and nothing ties
 * the fields together, so which of them an entry fills is decided entirely by the code that sets
 * them.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * An entry of the user's activities, posts or likes, with the item it leads to (conntype).
 */
public class GetUserDynamicResult {
    /**
     * conntype is a raw int code that callers read to decide where the entry leads. It defaults to
     * 0, and no value is checked here.
     */
    private int conntype;
    private String connid;
    private String listid;
    private String title;
    private String bodys;
    private String dowhat;
    private String dotime;
    /**
     * listimg is one string, while showimgs is a separate list. showimgs is null until set, so
     * callers must check it before use.
     */
    private String listimg;
    private List<String> showimgs;
    /**
     * replaybody is a separate string from bodys; both are null until set.
     */
    private String replaybody;
    /**
     * activestate is an int that defaults to 0, and activeurl is a separate string. Nothing here
     * requires the URL to be set for any particular state.
     */
    private int activestate;
    private String activeurl;

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getDowhat() {
        return dowhat;
    }

    public void setDowhat(String dowhat) {
        this.dowhat = dowhat;
    }

    public String getDotime() {
        return dotime;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public List<String> getShowimgs() {
        return showimgs;
    }

    public void setShowimgs(List<String> showimgs) {
        this.showimgs = showimgs;
    }

    public String getReplaybody() {
        return replaybody;
    }

    public void setReplaybody(String replaybody) {
        this.replaybody = replaybody;
    }

    public int getActivestate() {
        return activestate;
    }

    public void setActivestate(int activestate) {
        this.activestate = activestate;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }
}
