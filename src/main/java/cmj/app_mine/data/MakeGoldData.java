/*
 * A plain mutable holder of four int counters that start at zero. No setter checks a value or
 * relates one field to another. Keeping earned and unearned gold consistent, and done and total
 * tasks consistent, is left to the caller.
 */
package cmj.app_mine.data;

/**
 * Today's gold of the ways to earn it: earned, still to earn, and the tasks done of all.
 */
public class MakeGoldData {
    private int makedGold;
    private int unmakeGold;
    private int doTask;
    private int totalTask;

    public int getMakedGold() {
        return makedGold;
    }

    public void setMakedGold(int makedGold) {
        this.makedGold = makedGold;
    }

    public int getUnmakeGold() {
        return unmakeGold;
    }

    public void setUnmakeGold(int unmakeGold) {
        this.unmakeGold = unmakeGold;
    }

    public int getDoTask() {
        return doTask;
    }

    public void setDoTask(int doTask) {
        this.doTask = doTask;
    }

    public int getTotalTask() {
        return totalTask;
    }

    public void setTotalTask(int totalTask) {
        this.totalTask = totalTask;
    }
}
