/*
 * Holds a message id, text and time, plus a boolean select flag, all behind plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * A system message; select marks it in the list's edit mode.
 */
public class GetSystemMessageResult {
    private int msgid;
    private String message;
    private String addtime;
    private boolean select;

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * The getter is named getSelect rather than isSelect. select defaults to false and changes
     * only through setSelect.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
