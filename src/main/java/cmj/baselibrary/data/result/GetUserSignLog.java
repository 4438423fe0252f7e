/*
 * Holds one calendar cell: the day of month, an int sign flag and a boolean add flag, all behind
 * plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * A day of the sign-in month; add marks a day of the month before, shown to fill the first week.
 */
public class GetUserSignLog {
    private int mouthday;
    /**
     * issign is an int that defaults to 0. add defaults to false, so a cell counts as a
     * current-month day unless it is marked.
     */
    private int issign;
    private boolean add;

    public int getMouthday() {
        return mouthday;
    }

    public void setMouthday(int mouthday) {
        this.mouthday = mouthday;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
