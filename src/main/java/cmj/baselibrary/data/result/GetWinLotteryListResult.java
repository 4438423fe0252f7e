/*
 * Holds one winner row through plain accessors; nothing here ranks the rows, formats the time or
 * turns the grade into words.
 */
package cmj.baselibrary.data.result;

/**
 * A winner of a draw: winnertype is the prize's grade.
 */
public class GetWinLotteryListResult {
    private String username;
    private String userheadimg;
    private String winnernumber;
    /**
     * This is a primitive int, so a grade that was never set reads as 0.
     */
    private int winnertype;
    /**
     * This is kept as the String it arrives as and is never parsed.
     */
    private String winningtime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserheadimg() {
        return userheadimg;
    }

    public void setUserheadimg(String userheadimg) {
        this.userheadimg = userheadimg;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public int getWinnertype() {
        return winnertype;
    }

    public void setWinnertype(int winnertype) {
        this.winnertype = winnertype;
    }

    public String getWinningtime() {
        return winningtime;
    }

    public void setWinningtime(String winningtime) {
        this.winningtime = winningtime;
    }
}
