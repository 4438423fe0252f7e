/*
 * Mutable bean used for two calls, with a plain getter and setter per field; liveid and userid
 * start null.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a live, or sends it flowers (count).
 */
public class ReqGetLiveDetails {
    private String liveid;
    private String userid;
    /**
     * The flower count is an int, so it reads 0 until set.
     */
    private int count;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
