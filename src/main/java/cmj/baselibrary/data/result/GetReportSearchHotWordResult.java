/*
 * Wraps one search word string behind a getter and setter; it is null until set.
 */
package cmj.baselibrary.data.result;

/**
 * A hot word of the report search.
 */
public class GetReportSearchHotWordResult {
    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
