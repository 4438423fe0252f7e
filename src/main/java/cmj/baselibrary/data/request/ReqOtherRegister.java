/*
 * Holds the other app's name and openid, the icon and real name taken from that account, and the
 * phone with its SMS code. All are private strings set one by one through setters, and any that is
 * never set stays null.
 */
package cmj.baselibrary.data.request;

/**
 * Binds an account of another app (QQ, WeChat, Sina) to a phone, with the SMS code sent to it.
 */
public class ReqOtherRegister {
    private String app;
    private String openid;
    private String icon;
    private String realname;
    private String usermobile;
    /**
     * The SMS code sent to usermobile, so set both from the same request.
     */
    private String code;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
