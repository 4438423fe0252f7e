/*
 * An immutable menu row, built once through its constructor and then only read.
 */
package cmj.app_mine.data;

/**
 * A row of the 我 tab's menu: its name, a message shown instead of the arrow ("" for none) and its
 * icon.
 */
public class MineData {
    private final String name;
    private final String message;
    private final int iconId;

    public MineData(String name, String message, int iconId) {
        this.name = name;
        // Null becomes "", so getMessage never returns null. Callers test the message for
        // emptiness instead.
        this.message = message == null ? "" : message;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getIconId() {
        return iconId;
    }
}
