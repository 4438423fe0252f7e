/*
 * Single-field bean whose qid reads 0 until the setter is called.
 */
package cmj.baselibrary.data.request;

/**
 * Asks for a question to the government.
 */
public class ReqGovernQuestionDetail {
    private int qid;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }
}
