/*
 * Sends a user id with optional profile fields, each a private field set through its setter.
 */
package cmj.baselibrary.data.request;

/**
 * A change to a user's profile: a new head image, name or sex (1 male, 0 female); what is not
 * set stays.
 */
public class ReqUpdateUserInfo {
    private String userid;
    private String headimage;
    private String locke;
    /**
     * Integer, not int, so an unset sex stays null rather than 0, which would read as female.
     */
    private Integer sex;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
}
