/*
 * Request body with public fields; the id fields pick what the comment belongs to, and the unused
 * ones stay null.
 */
package cmj.baselibrary.data.request;

/**
 * A comment by a user on a news item, an atlas or a report (clueid); headid is the comment it
 * replies to.
 */
public class ReqAddComment {
    public String userid;
    public String newsid;
    public String albumid;
    public String clueid;
    public String headid;
    public String comment;
}
