/*
 * Carries the other app's name and the user's openid there. Both are private strings, null until
 * their setters are called.
 */
package cmj.baselibrary.data.request;

/**
 * A login through another app's account.
 */
public class ReqOtherLogin {
    private String app;
    private String openid;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
