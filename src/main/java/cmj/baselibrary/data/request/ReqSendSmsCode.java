/*
 * Pairs a phone number with an int type. type is a primitive, so it reads 0 until set.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for an SMS code sent to a phone (type: what it is for).
 */
public class ReqSendSmsCode {
    private String mobile;
    private int type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
