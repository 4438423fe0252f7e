/*
 * Mutable paging bean with a getter and setter per field; every value is an int that reads 0 until
 * set, and nothing is checked.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a page of questions to the government.
 */
public class ReqGovernInsQuestion {
    /**
     * ischecked and isrecommend are int flags rather than booleans.
     */
    private int ischecked;
    private int isrecommend;
    /**
     * The page index and size are not checked.
     */
    private int pageindex;
    private int pagesize;
    /**
     * agid is an int, so it stays 0 when unset.
     */
    private int agid;

    public int getIschecked() {
        return ischecked;
    }

    public void setIschecked(int ischecked) {
        this.ischecked = ischecked;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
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

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }
}
