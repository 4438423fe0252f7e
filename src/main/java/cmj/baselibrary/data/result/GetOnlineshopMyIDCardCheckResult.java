/*
 * Holds a name, an ID number and an int state behind plain getter and setter pairs, with no
 * validation or masking.
 */
package cmj.baselibrary.data.result;

/**
 * A user's identity check: the real name, the ID card number and the state (1 = checked).
 */
public class GetOnlineshopMyIDCardCheckResult {
    private String realname;
    private String idCard;
    /**
     * state defaults to 0 when never set.
     */
    private int state;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
