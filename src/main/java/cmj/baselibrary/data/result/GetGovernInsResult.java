/*
 * Holds one institution entry of a list with id, name, icon, subscriber count and subscription
 * flag, each a plain field with a pass-through getter and setter.
 */
package cmj.baselibrary.data.result;

/**
 * An institution of the government hall.
 */
public class GetGovernInsResult {
    private int ayid;
    private String ayname;
    /**
     * isorder and ordernum are separate ints; setting one never updates the other, and both read 0
     * until set.
     */
    private int isorder;
    private String icon;
    private int ordernum;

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

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }
}
