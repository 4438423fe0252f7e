/*
 * Carries a question's detail together with its attached image list and a list of AnswerBean
 * replies. The outer bean and the nested AnswerBean are both plain mutable holders whose setters
 * store what they are given and whose getters return it unchanged.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * A question to the government with its answers.
 */
public class GetGovernQuestionResult {
    private String title;
    private String classname;
    private String description;
    /**
     * stateinfo is text kept next to the int state; the two are set separately, so nothing here
     * keeps them in step.
     */
    private String stateinfo;
    private String createtime;
    private int state;
    private int commentnum;
    /**
     * Both list fields are null until set and are stored by reference. A list passed to setImages
     * or setAnswerdata and later modified by the caller changes what this object returns.
     */
    private List<String> images;
    private List<AnswerBean> answerdata;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStateinfo() {
        return stateinfo;
    }

    public void setStateinfo(String stateinfo) {
        this.stateinfo = stateinfo;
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

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<AnswerBean> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<AnswerBean> answerdata) {
        this.answerdata = answerdata;
    }

    /**
     * An answer: who gave it, what it says and when.
     */
    public static class AnswerBean {
        /**
         * xendomu, notes and createtime are all unparsed strings. Because createtime is held as
         * text, ordering answers by time needs the caller to parse it.
         */
        private String xendomu;
        private String notes;
        private String createtime;

        public String getXendomu() {
            return xendomu;
        }

        public void setXendomu(String xendomu) {
            this.xendomu = xendomu;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
