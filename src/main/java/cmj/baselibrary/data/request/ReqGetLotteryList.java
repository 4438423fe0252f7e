/*
 * Paging bean with no filter; both ints read 0 until set, and nothing checks their range.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a page of lotteries.
 */
public class ReqGetLotteryList {
    private int pageindex;
    private int pagesize;

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
