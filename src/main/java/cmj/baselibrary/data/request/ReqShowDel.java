/*
 * Built with both ids at once. The only constructor takes them, so there is no no-arg form, though
 * the setters can change either id later.
 */
package cmj.baselibrary.data.request;

/**
 * A show and the user: for a like of the show, or its deletion.
 */
public class ReqShowDel {
    public ReqShowDel(String showid, String userid) {
        this.showid = showid;
        this.userid = userid;
    }

    private String showid;
    private String userid;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
