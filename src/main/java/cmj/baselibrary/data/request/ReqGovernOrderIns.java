/*
 * Mutable bean; the same object serves both to subscribe and to end the subscription. agid reads 0
 * until set.
 */
package cmj.baselibrary.data.request;

/**
 * Subscribes a user to an institution, or ends the subscription.
 */
public class ReqGovernOrderIns {
    private int agid;
    private String userid;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
