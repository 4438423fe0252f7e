/*
 * Holds a special topic's name, text, image and share link, plus a list of ColumnBean entries.
 * Each ColumnBean pairs a column name with a list of GetNewsListResult items. Unlike
 * GetNewsListResult, neither class here implements Serializable, so this object cannot be put in a
 * Bundle as a Serializable.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * A special topic: its head and its columns of news.
 */
public class GetSpecialDetailsResult {
    private String projectname;
    private String notes;
    private String projectimage;
    private String shareurl;
    /**
     * column is null until set, so code walking the columns and each column's news list needs null
     * checks at both levels.
     */
    private List<ColumnBean> column;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getProjectimage() {
        return projectimage;
    }

    public void setProjectimage(String projectimage) {
        this.projectimage = projectimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    /**
     * A column of the topic with its news.
     */
    public static class ColumnBean {
        private String columnname;
        /**
         * Each news item keeps its own showtype, so it can drive a row layout the same way it does
         * in a news list.
         */
        private List<GetNewsListResult> news;

        public String getColumnname() {
            return columnname;
        }

        public void setColumnname(String columnname) {
            this.columnname = columnname;
        }

        public List<GetNewsListResult> getNews() {
            return news;
        }

        public void setNews(List<GetNewsListResult> news) {
            this.news = news;
        }
    }
}
