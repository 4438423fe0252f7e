package cmj.baselibrary.data.request;

/**
 * A new head image for a user.
 */
public class ReqUpdateUserInfo {
    private String userid;
    private String headimage;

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
}
