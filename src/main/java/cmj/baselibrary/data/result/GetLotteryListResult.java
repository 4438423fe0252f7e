/*
 * Holds one lottery row: values from the data plus two fields, time and countTime, that change
 * only through their setters and hold the countdown as text and as a number.
 */
package cmj.baselibrary.data.result;

/**
 * A lottery in the list; time and countTime are the client's countdown.
 */
public class GetLotteryListResult {
    private String drawid;
    private String title;
    private String listimg;
    private String begintime;
    private String endtime;
    private int state;
    /**
     * usecount and totalcount are independent ints that read 0 until set, and no method here
     * compares them.
     */
    private int usecount;
    private int totalcount;
    private String time;
    /**
     * countTime is a long, so it can hold values past the int limit of 2147483647. time is a
     * separate string, and nothing here keeps the two in step.
     */
    private long countTime;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUsecount() {
        return usecount;
    }

    public void setUsecount(int usecount) {
        this.usecount = usecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
