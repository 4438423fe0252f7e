/*
 * Holds one row of a won-prize list: four text fields and two int flags, all behind plain getter
 * and setter pairs with no checks.
 */
package cmj.baselibrary.data.result;

/**
 * A prize the user won: winissue 1 once it was handed out, isouttime 1 once it expired.
 */
public class GetMineLotteryListResult {
    private String winnerid;
    private String awardname;
    private String winnernumber;
    private String validperiod;
    /**
     * Both flags are ints, not booleans, even though their getters use the is prefix. They start
     * at 0 until set and accept any int, so callers must compare them with the value they expect.
     */
    private int winissue;
    private int isouttime;

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    /**
     * Returns the raw int, so a caller tests it as isWinissue() == 1 rather than as a boolean.
     */
    public int isWinissue() {
        return winissue;
    }

    public void setWinissue(int winissue) {
        this.winissue = winissue;
    }

    public int isIsouttime() {
        return isouttime;
    }

    public void setIsouttime(int isouttime) {
        this.isouttime = isouttime;
    }
}
