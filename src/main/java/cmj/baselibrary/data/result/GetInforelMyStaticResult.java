/*
 * Holds three int counters with pass-through getters and setters. Each reads 0 until set, and
 * nothing here derives one from another, so a total or ratio must be computed by the caller.
 */
package cmj.baselibrary.data.result;

/**
 * A publisher's counts: entries shown, deleted and complained about.
 */
public class GetInforelMyStaticResult {
    private int relasenum;
    private int delnum;
    private int reportnum;

    public int getRelasenum() {
        return relasenum;
    }

    public void setRelasenum(int relasenum) {
        this.relasenum = relasenum;
    }

    public int getDelnum() {
        return delnum;
    }

    public void setDelnum(int delnum) {
        this.delnum = delnum;
    }

    public int getReportnum() {
        return reportnum;
    }

    public void setReportnum(int reportnum) {
        this.reportnum = reportnum;
    }
}
