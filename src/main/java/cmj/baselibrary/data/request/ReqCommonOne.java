/*
 * Paging request bean: pageindex and pagesize are ints that read 0 until set, userid is null until
 * set, and nothing here checks their range.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a page of a user's records.
 */
public class ReqCommonOne {
    private String userid;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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
