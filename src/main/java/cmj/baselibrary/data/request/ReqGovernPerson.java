/*
 * Mutable paging bean with a getter and setter per field; governorid names the official, and all
 * three ints read 0 until set.
 */
package cmj.baselibrary.data.request;

/**
 * A page of an official's news or records.
 */
public class ReqGovernPerson {
    private int governorid;
    /**
     * Page index and size; nothing here checks their range.
     */
    private int pageindex;
    private int pagesize;

    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
    }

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
