/*
 * Holds one class entry with an int id and string name, icon and fee, each behind a pass-through
 * getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * A class (or subclass) of classified entries, with its icon and the fee for publishing in it.
 */
public class GetInforelClassListResult {
    private int cid;
    private String name;
    private String icon;
    /**
     * serverprice stays a string, so any arithmetic on the fee needs the caller to parse it first.
     */
    private String serverprice;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getServerprice() {
        return serverprice;
    }

    public void setServerprice(String serverprice) {
        this.serverprice = serverprice;
    }
}
