/*
 * Describes one question row in a list: an int id and state plus text fields, all stored and
 * returned as given.
 */
package cmj.baselibrary.data.result;

/**
 * A question to the government in a list.
 */
public class GetGovernInsQuestionResult {
    private int qid;
    private String title;
    private String fieldname;
    private String createtime;
    /**
     * state is a raw int that reads 0 until set; no constant or method here maps it to a label, so
     * callers interpret it.
     */
    private int state;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
