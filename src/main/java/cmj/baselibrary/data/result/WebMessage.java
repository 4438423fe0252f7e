/*
 * Pairs a page address with a flag for its header, with no checks on either.
 */
package cmj.baselibrary.data.result;

/**
 * A web page to open: its address and whether the page shows its header.
 */
public class WebMessage {
    private String url;
    private boolean showHeader;

    /**
     * Leaves url null and showHeader false.
     */
    public WebMessage() {
    }

    public WebMessage(String url, boolean showHeader) {
        this.url = url;
        this.showHeader = showHeader;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
}
