/*
 * Pairs an int class id with its display name in a mutable bean; cid reads 0 and classname null
 * until set.
 */
package cmj.baselibrary.data.result;

/**
 * A class of institutions.
 */
public class GetGovernInsClassResult {
    private int cid;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
