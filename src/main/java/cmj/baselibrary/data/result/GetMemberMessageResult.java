/*
 * Carries a user's account data as a plain mutable bean: identity strings, a sex code, level,
 * gold, three integral counters and referral details. Each sits behind a pass-through getter and
 * setter with no validation.
 */
package cmj.baselibrary.data.result;

/**
 * A user's account.
 */
public class GetMemberMessageResult {
    /**
     * userid is a string here, so comparing it with an int user id from other types needs a
     * conversion.
     */
    private String userid;
    private String account;
    private String headimg;
    private String locke;
    /**
     * sex and glevel are raw ints with no mapping here, and both read 0 until set.
     */
    private int sex;
    private int glevel;
    private int gold;
    private int interal;
    /**
     * minintegral and maxintegral are kept apart from interal; nothing here checks that interal
     * lies between them or computes progress.
     */
    private int minintegral;
    private int maxintegral;
    private String referralurl;
    private String referralcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGlevel() {
        return glevel;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getInteral() {
        return interal;
    }

    public void setInteral(int interal) {
        this.interal = interal;
    }

    public int getMinintegral() {
        return minintegral;
    }

    public void setMinintegral(int minintegral) {
        this.minintegral = minintegral;
    }

    public int getMaxintegral() {
        return maxintegral;
    }

    public void setMaxintegral(int maxintegral) {
        this.maxintegral = maxintegral;
    }

    public String getReferralurl() {
        return referralurl;
    }

    public void setReferralurl(String referralurl) {
        this.referralurl = referralurl;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }
}
