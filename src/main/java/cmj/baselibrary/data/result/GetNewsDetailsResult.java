/*
 * Holds one article's fields behind plain getter and setter pairs. content stays an unparsed
 * string, and rendering it is left to the caller.
 */
package cmj.baselibrary.data.result;

/**
 * A news article: its title, source, time, body (HTML) and comment count.
 */
public class GetNewsDetailsResult {
    private String newsid;
    private String title;
    private String source;
    /**
     * releasetime stays a string, so no date parsing or time-zone handling happens here.
     */
    private String releasetime;
    private String content;
    /**
     * commentnum defaults to 0 when never set, so a missing count and a real zero look the same.
     */
    private int commentnum;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
