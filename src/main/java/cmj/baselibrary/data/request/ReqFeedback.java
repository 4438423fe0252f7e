/*
 * Mutable bean with a plain getter and setter per field; nothing here builds or checks the device
 * string, so the caller composes it.
 */
package cmj.baselibrary.data.request;

/**
 * A user's feedback, with the app's version and the device ("brand@model@AndroidVer").
 */
public class ReqFeedback {
    private String userid;
    /**
     * The app's version, as text that the caller sets.
     */
    private String clientver;
    /**
     * This holds the device description; the field, its getter and its setter are all spelled
     * devive.
     */
    private String devive;
    /**
     * The user's contact address, kept as text.
     */
    private String useremail;
    private String userfeedback;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClientver() {
        return clientver;
    }

    public void setClientver(String clientver) {
        this.clientver = clientver;
    }

    public String getDevive() {
        return devive;
    }

    public void setDevive(String devive) {
        this.devive = devive;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getUserfeedback() {
        return userfeedback;
    }

    public void setUserfeedback(String userfeedback) {
        this.userfeedback = userfeedback;
    }
}
