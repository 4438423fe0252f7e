/*
 * Mutable bean in which each field has a plain getter and setter with no check; composing values
 * such as the image list is left to the caller.
 */
package cmj.baselibrary.data.request;

/**
 * A citizen report sent from the form: the reporter's name and phone, its type, title, text and
 * the URLs of its uploaded images, joined by commas.
 */
public class ReqAddReport {
    private String userid;
    private String realname;
    /**
     * The phone is kept as text, so whatever format the user typed passes through unchanged.
     */
    private String mobile;
    /**
     * The type is an int, so an unset type reads 0.
     */
    private int classid;
    private String title;
    private String bodys;
    /**
     * All images travel as one string, and it stays null unless the caller sets it.
     */
    private String images;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
