/*
 * Plain holder with public fields and no behaviour.
 */
package cmj.baselibrary.data;

/**
 * The server's answer to an upload: state 1 is success, msg the uploaded file's address.
 */
public class BaseResult {
    public int state;
    public String msg;
    public String gift;
}
