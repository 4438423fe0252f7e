/*
 * A data holder for the login message that SocketClient.connect serializes with fastjson and sends
 * on connect and with each heartbeat. That code passes an empty token and type 0. All five fields
 * have getters, so fastjson includes each of them in the JSON.
 */
package cmj.app_news.ui.live;

/**
 * socket登录数据模型
 */

public class SocketLoginMessage {
    private String userId;
    private String token;//用户token
    private int type;//0.Android
    private String userName;
    private String version;

    /**
     * The argument order is token, type, userId, userName, version, which differs from the order
     * the fields are declared in.
     */
    public SocketLoginMessage(String token, int type, String userId, String userName, String version) {
        this.token = token;
        this.type = type;
        this.userId = userId;
        this.userName = userName;
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
