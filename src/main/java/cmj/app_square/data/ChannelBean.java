/*
 * A one-property bean, type with a getter and setter, shaped so a JSON parser can fill it.
 */
package cmj.app_square.data;

/**
 * What a channel of the square opens when its jumpurl is JSON ("{...}"): a screen of the app by its
 * type (showlist, drawlist, livelist, ...).
 */
public class ChannelBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
