/*
 * Holds a video's name, cover picture and address for a player, using plain accessors with no
 * checks.
 */
package cmj.baselibrary.data.result;

/**
 * A video for a player: its name, picture and address.
 */
public class VideoBean {
    private String displayName;
    private String cover;
    private String path;

    /**
     * The no-argument constructor leaves all three fields null until the setters run.
     */
    public VideoBean() {
    }

    /**
     * The argument order is name, cover, then path; the last two are both Strings and easy to swap
     * by mistake.
     */
    public VideoBean(String displayName, String cover, String path) {
        this.displayName = displayName;
        this.cover = cover;
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
