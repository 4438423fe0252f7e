/*
 * Mutable bean in which each field has a plain getter and setter; nothing is checked, so null
 * values pass through.
 */
package cmj.baselibrary.data.request;

/**
 * A post to a live's discussion.
 */
public class ReqAddLiveDiscuss {
    /**
     * All three fields start null until they are set.
     */
    private String userid;
    private String liveid;
    private String content;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
