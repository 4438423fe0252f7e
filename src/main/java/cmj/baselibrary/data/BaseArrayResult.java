/*
 * Generic list response parsed from the server's answer; besides state, msg and the typed records,
 * it carries the gift and gold count fields.
 */
package cmj.baselibrary.data;

import java.util.ArrayList;

/**
 * The server's answer to a call: state 1 is success, msg its message, data the records.
 */
public class BaseArrayResult<T> {
    public int state;
    public String msg;
    public String gift;
    public int signgold;
    public int serialsigngold;
    public int usergold;
    public ArrayList<T> data;

    public boolean isSuccessRequest() {
        return state == 1;
    }
}
