/*
 * Holds three strings that are only stored and read back through plain accessors; nothing is
 * checked, so each one stays null until it is set.
 */
package cmj.baselibrary.data.result;

/**
 * The newest version the server offers: its code, what it brings and where to get it.
 */
public class GetVersionResult {
    /**
     * This is a String, so comparing it with the installed version is left to the caller.
     */
    private String versions;
    private String bewrite;
    private String url;

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getBewrite() {
        return bewrite;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
