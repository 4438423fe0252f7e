/*
 * Carries the four sign-up fields as private strings set through setters. Nothing here checks
 * them, so format and length rules are left to callers.
 */
package cmj.baselibrary.data.request;

/**
 * A new account: phone, password, the SMS code and who referred the user.
 */
public class ReqRegister {
    private String mobile;
    private String password;
    private String code;
    /**
     * Stays null when its setter is never called.
     */
    private String referralcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }
}
