/*
 * Mutable bean with a plain getter and setter per field and no checks; the caller sets every
 * value.
 */
package cmj.baselibrary.data.request;

/**
 * A question asked to an institution.
 */
public class ReqGovernAddQuestion {
    /**
     * agid and cid are ints that read 0 until set, unlike the String fields, which start null.
     */
    private int agid;
    private int cid;
    private String title;
    private String notes;
    /**
     * The asker's phone, kept as text.
     */
    private String userphone;
    /**
     * All images travel as one string, and how several are joined is left to the caller.
     */
    private String images;
    private String userid;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
