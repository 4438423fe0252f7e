/*
 * Mutable bean with a plain getter and setter per field; infoid names the information and reads 0
 * until set, while userid starts null.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a piece of government information.
 */
public class ReqGovernInfoDetail {
    private int infoid;
    private String userid;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
