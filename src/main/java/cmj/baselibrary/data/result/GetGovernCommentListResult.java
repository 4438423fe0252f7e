/*
 * Holds one comment: an int id, the writer's name and head image, the text, and its creation time
 * as a string. Unlike GetCommentListResult, the id is an int and there are no reply or like
 * fields.
 */
package cmj.baselibrary.data.result;

/**
 * A comment on government information, with its writer's name (locke) and head image.
 */
public class GetGovernCommentListResult {
    private int commentid;
    private String locke;
    private String headimg;
    private String comment;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String createtime;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
