/*
 * Immutable holder for one grid cell; its path cannot change after construction.
 */
package cmj.app_government.data;

/**
 * An image of a question: its URL, or "" for the cell that adds one.
 */
public class AddImageData {
    private final String path;

    public AddImageData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
