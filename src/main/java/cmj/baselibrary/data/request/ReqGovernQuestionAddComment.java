/*
 * Mutable bean with a plain getter and setter per field; qid names the question and reads 0 until
 * set, while comment and userid start null.
 */
package cmj.baselibrary.data.request;

/**
 * A comment on a question to the government.
 */
public class ReqGovernQuestionAddComment {
    private int qid;
    private String comment;
    private String userid;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
