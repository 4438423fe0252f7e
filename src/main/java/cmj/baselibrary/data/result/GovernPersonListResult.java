/*
 * Holds one official's details through plain accessors, and it is Serializable so a whole object
 * can be put into a Bundle or an Intent extra.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * An official of the personal hall.
 */
public class GovernPersonListResult implements Serializable {
    /**
     * This is a primitive int id, so an unset id reads as 0.
     */
    private int governorid;
    private String realname;
    private String hdimg;
    private String nowposition;
    private String intro;

    /**
     * Lookups that go by official compare this int value.
     */
    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHdimg() {
        return hdimg;
    }

    public void setHdimg(String hdimg) {
        this.hdimg = hdimg;
    }

    public String getNowposition() {
        return nowposition;
    }

    public void setNowposition(String nowposition) {
        this.nowposition = nowposition;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
