/*
 * Holds one work record's title and creation time as strings, with plain getters and setters and
 * no parsing of the time.
 */
package cmj.baselibrary.data.result;

/**
 * A record of an official's work.
 */
public class GetGovernPersonRecordResult {
    private String title;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
