/*
 * Mutable paging bean with a getter and setter per field; infoid and qid are both ints that read 0
 * until set, and nothing here makes sure that only one of them is used.
 */
package cmj.baselibrary.data.request;

/**
 * A page of the comments on a piece of government information (infoid) or on a question (qid).
 */
public class ReqGovernCommentList {
    private int infoid;
    private int qid;
    /**
     * The page index and size are not checked.
     */
    private int pageindex;
    private int pagesize;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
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
