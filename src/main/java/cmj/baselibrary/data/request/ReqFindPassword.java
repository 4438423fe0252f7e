/*
 * Mutable bean with a plain getter and setter per field; all three fields start null, and nothing
 * is checked here.
 */
package cmj.baselibrary.data.request;

/**
 * A new password for the account of a phone, with the SMS code sent to it.
 */
public class ReqFindPassword {
    private String mobile;
    /**
     * The SMS code, kept as text exactly as the user typed it.
     */
    private String code;
    private String newpwd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
