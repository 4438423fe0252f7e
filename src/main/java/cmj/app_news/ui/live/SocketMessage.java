/*
 * A data holder for a live id and an action type, with a readable toString.
 */
package cmj.app_news.ui.live;

/**
 * socket 数据模型
 */

public class SocketMessage {

    private int liveId; //liveid
    /**
     * Stored as a String, while SocketClient reads "dotype" from raw JSON as an int.
     */
    private String doType;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getDoType() {
        return doType;
    }

    public void setDoType(String doType) {
        this.doType = doType;
    }

    /**
     * Shows both fields with the labels liveid and dotype.
     */
    @Override
    public String toString() {
        return "SocketMessage[" +
                "liveid=" + liveId +
                ", dotype='" + doType + "]";
    }
}
