/*
 * Pairs a user id with the id of the ad that was read. Both are strings that stay null until set.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for the gold reward of reading an ad.
 */
public class ReqReadAdAddGold {
    private String userid;
    private String adid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
