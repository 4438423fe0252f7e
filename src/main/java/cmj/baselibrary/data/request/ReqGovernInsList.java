/*
 * Mutable bean with a getter and setter per field; all the filters are ints that read 0 until set,
 * and nothing here checks them.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for institutions: of a class, the hot ones, a page of them.
 */
public class ReqGovernInsList {
    /**
     * The requesting user, null until set.
     */
    private String userid;
    private int cid;
    /**
     * The hot flag is an int rather than a boolean.
     */
    private int ishot;
    /**
     * The page index and size are not checked.
     */
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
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
