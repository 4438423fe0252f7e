/*
 * The three ids are set only in the constructor and exposed through getters; the class has no
 * setters.
 */
package cmj.baselibrary.data.request;

/**
 * Deletes the user's own post from a live's discussion.
 */
public class ReqDelLiveDiscuss {
    private String liveid;
    private String speakid;
    private String userid;

    /**
     * The arguments go in the order liveid, speakid, userid; all three are Strings, so swapping
     * them still compiles.
     */
    public ReqDelLiveDiscuss(String liveid, String speakid, String userid) {
        this.liveid = liveid;
        this.speakid = speakid;
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getSpeakid() {
        return speakid;
    }

    public String getUserid() {
        return userid;
    }
}
