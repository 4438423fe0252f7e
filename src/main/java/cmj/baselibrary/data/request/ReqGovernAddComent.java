/*
 * Mutable bean with a plain getter and setter per field; infoid is an int, so it reads 0 until
 * set, while userid and comment start null.
 */
package cmj.baselibrary.data.request;

/**
 * A comment on a piece of government information.
 */
public class ReqGovernAddComent {
    private String userid;
    private int infoid;
    private String comment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
