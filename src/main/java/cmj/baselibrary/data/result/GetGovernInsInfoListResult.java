/*
 * Describes one row of an institution's information list. Ids and text fields come from the data,
 * while firstItem and recommendItem are booleans that default to false and change only through
 * their setters.
 */
package cmj.baselibrary.data.result;

/**
 * A piece of government information in a list.
 */
public class GetGovernInsInfoListResult {
    /**
     * infoid, agencyid and isorder are ints that read 0 until set, and the strings below stay null
     * until set.
     */
    private int infoid;
    private int agencyid;
    private int isorder;
    /**
     * The two flags are independent: a row may be first, recommended, both or neither, since
     * nothing here ties one to the other.
     */
    private boolean firstItem;
    private boolean recommendItem;
    private String title;
    private String name;
    private String createtime;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public int getAgencyid() {
        return agencyid;
    }

    public void setAgencyid(int agencyid) {
        this.agencyid = agencyid;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isRecommendItem() {
        return recommendItem;
    }

    public void setRecommendItem(boolean recommendItem) {
        this.recommendItem = recommendItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
