/*
 * Names the show, the reason as free text and the reporting user. All are private strings with
 * plain getters and setters.
 */
package cmj.baselibrary.data.request;

/**
 * A report of a show.
 */
public class ReqShowReport {
    private String showid;
    /**
     * The reason is a string here, not the int reasontype used by ReqInforelAddReport.
     */
    private String reason;
    private String userid;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
