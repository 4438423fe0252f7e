/*
 * Models one cell of a picture upload grid, and the upload code fills in url and uploadFinish once
 * the file is sent.
 */
package cmj.baselibrary.data.result;

/**
 * A picture of an upload grid: its local path ("" for the add-a-picture cell) and, once uploaded,
 * its URL.
 */
public class UploadFileData {
    /**
     * url starts as "" rather than null, so callers can test it with isEmpty before the upload
     * ends.
     */
    public UploadFileData(String path, boolean uploadFinish) {
        this.path = path;
        this.url = "";
        this.uploadFinish = uploadFinish;
    }

    private String path;
    private String url;
    private boolean uploadFinish;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    /**
     * The caller sets this together with setUrl once the upload succeeds; nothing here keeps the
     * two in step.
     */
    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }
}
