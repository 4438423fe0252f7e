/*
 * The parent id is fixed at construction and exposed only through the getter; the class has no
 * setter.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for the news columns under a parent column (0: the top ones).
 */
public class ReqGetNextColumnList {
    private int parentid;

    public ReqGetNextColumnList(int parentid) {
        this.parentid = parentid;
    }

    public int getParentid() {
        return parentid;
    }
}
