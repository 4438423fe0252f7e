/*
 * Holds one line of a two-level list, with fields for both kinds of line in the same class.
 * getItemType returns level, so the multi-item adapter chooses the layout from it.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A line of the push history: a day (level 2, with its count) or a push of that day (level 1).
 */
public class GetPushListResult implements MultiItemEntity {
    private int level;
    private String sendcontent;
    private String readtime;
    private int number;
    private String connid;
    /**
     * connid and connecttype together identify what a line links to; they default to null and 0.
     */
    private int connecttype;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSendcontent() {
        return sendcontent;
    }

    public void setSendcontent(String sendcontent) {
        this.sendcontent = sendcontent;
    }

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public int getConnecttype() {
        return connecttype;
    }

    public void setConnecttype(int connecttype) {
        this.connecttype = connecttype;
    }

    @Override
    public int getItemType() {
        // Returns level unchanged, so level doubles as the adapter's view type. Changing the level
        // values means changing the layouts registered for them.
        return level;
    }
}
