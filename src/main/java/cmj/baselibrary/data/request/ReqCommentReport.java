/*
 * Mutable bean with a plain getter and setter per field; commentid and userid name the comment and
 * the user who reports it.
 */
package cmj.baselibrary.data.request;

/**
 * Reports a comment: the kind of report and the reason.
 */
public class ReqCommentReport {
    private String commentid;
    /**
     * The report type is an int code that reads 0 until set, while reason carries the free text.
     */
    private int reporttype;
    private String reason;
    private String userid;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public int getReporttype() {
        return reporttype;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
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
