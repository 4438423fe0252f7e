/*
 * Carries one activity's name, image, state, and begin and end times as strings, with two link
 * fields, schemepath and url. All values are text, so callers compare or parse the state and dates
 * themselves; nothing in this class reads them. Each field is null until its setter runs.
 */
package cmj.baselibrary.data.result;

/**
 * An activity of the square: its page (schemepath, else the web page url), image, state and dates.
 */
public class GetActiveResult {
    private String name;
    private String img;
    /**
     * The state is a string, not a number, so compare it as text with equals.
     */
    private String activestate;
    private String begintime;
    private String endtime;
    private String schemepath;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getActivestate() {
        return activestate;
    }

    public void setActivestate(String activestate) {
        this.activestate = activestate;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
