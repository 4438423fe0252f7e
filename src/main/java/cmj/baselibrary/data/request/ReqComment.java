/*
 * Both ids are final and set only in the constructor, so one instance names one user's action on
 * one comment.
 */
package cmj.baselibrary.data.request;

/**
 * A user's action on a comment: a like or a delete.
 */
public class ReqComment {
    private final String commentid;
    private final String userid;

    public ReqComment(String commentid, String userid) {
        this.commentid = commentid;
        this.userid = userid;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getUserid() {
        return userid;
    }
}
