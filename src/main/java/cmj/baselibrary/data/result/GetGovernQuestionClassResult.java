/*
 * Holds one question class with two int ids, id and cid, and its name. Both ints read 0 until set,
 * and nothing here relates id to cid.
 */
package cmj.baselibrary.data.result;

/**
 * A class of questions to the government.
 */
public class GetGovernQuestionClassResult {
    private int id;
    private int cid;
    private String classname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
