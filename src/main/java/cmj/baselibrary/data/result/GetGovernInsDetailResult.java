/*
 * Holds one institution's profile and the user's relation to it as plain values with pass-through
 * getters and setters. setIsorder changes only isorder; ordernum keeps its old count unless
 * setOrdernum is also called.
 */
package cmj.baselibrary.data.result;

/**
 * An institution with its subscriber count and whether the user subscribed (isorder 1).
 */
public class GetGovernInsDetailResult {
    private int ayid;
    private String ayname;
    private String icon;
    private String notes;
    private int ordernum;
    /**
     * Only the value 1 is given a meaning; any other value, including the default 0, is simply not
     * 1.
     */
    private int isorder;

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public String getAyname() {
        return ayname;
    }

    public void setAyname(String ayname) {
        this.ayname = ayname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }
}
