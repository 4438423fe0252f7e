/*
 * Sends a user id with a start and an end time, all as strings. The time format is whatever the
 * caller writes, and nothing here checks that end comes after start.
 */
package cmj.baselibrary.data.request;

/**
 * Reports how long the app was used.
 */
public class ReqReportUsageTime {
    private String userid;
    private String starttime;
    private String endtime;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
