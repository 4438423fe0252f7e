/*
 * Pairs an int id, cid, with a display name through plain getters and setters; cid defaults to 0.
 */
package cmj.baselibrary.data.result;

/**
 * A type of citizen report that the form offers.
 */
public class GetReportClassResult {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
