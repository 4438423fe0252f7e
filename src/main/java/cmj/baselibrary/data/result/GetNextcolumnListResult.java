/*
 * Holds one column's id, name and three int codes. Equality and hashing depend only on cateid, so
 * two objects with the same cateid but different names compare equal.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * A news column (channel); columns are the same when their cateid is.
 */
public class GetNextcolumnListResult implements Serializable {
    private int cateid;
    private String catename;
    private int contenttype;
    private int guidetype;
    private int son;

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getGuidetype() {
        return guidetype;
    }

    public void setGuidetype(int guidetype) {
        this.guidetype = guidetype;
    }

    public int getSon() {
        return son;
    }

    public void setSon(int son) {
        this.son = son;
    }

    @Override
    public boolean equals(Object o) {
        // Compares cateid alone, and instanceof makes a null argument return false. For example,
        // cateid 5 named "A" equals cateid 5 named "B".
        return o instanceof GetNextcolumnListResult && ((GetNextcolumnListResult) o).cateid == cateid;
    }

    @Override
    public int hashCode() {
        // Returning cateid keeps hashCode consistent with equals, so HashSet and list contains or
        // indexOf match columns by id.
        return cateid;
    }
}
