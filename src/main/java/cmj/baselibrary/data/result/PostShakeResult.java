/*
 * Holds the server's reply to one shake through plain accessors. The three int flags and counters
 * are primitive, so any value that was not set reads as 0, which for grade means no prize.
 */
package cmj.baselibrary.data.result;

/**
 * The outcome of a shake: the prize's grade (0: none) and name; the user's chances left, whether
 * he had won before (haswon 1: no draw), and the prizes left in the draw (surplus).
 */
public class PostShakeResult {
    /**
     * 0 means no prize; any other value is a grade whose meaning this class does not define.
     */
    private int grade;
    private String awardname;
    private String shareurl;
    /**
     * Counts the shakes the user still has, as the server reports them.
     */
    private int chances;
    /**
     * 1 means the user has won before and was not entered in this draw.
     */
    private int haswon;
    /**
     * Counts the prizes still left in the whole draw, which is separate from the user's own
     * chances.
     */
    private int surplus;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getChances() {
        return chances;
    }

    public void setChances(int chances) {
        this.chances = chances;
    }

    public int getHaswon() {
        return haswon;
    }

    public void setHaswon(int haswon) {
        this.haswon = haswon;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }
}
