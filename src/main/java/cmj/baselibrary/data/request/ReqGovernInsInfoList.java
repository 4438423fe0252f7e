/*
 * Mutable paging bean with a getter and setter per field and no checks.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a page of government information, the recommended only when isrecommend is 1.
 */
public class ReqGovernInsInfoList {
    /**
     * The requesting user, null until set.
     */
    private String userid;
    private int isrecommend;
    /**
     * The page index and size read 0 until set, and nothing here keeps them in range.
     */
    private int pageindex;
    private int pagesize;
    /**
     * agencyid names one institution; as an int it reads 0 until set.
     */
    private int agencyid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }
}
