package cmj.baselibrary.data.result;

/**
 * An item of the user's reading history.
 */
public class GetScanHistoryResult {
    public String title;
    public String time;
    public int number;
    public String newsid;
    public String connid;
    public int conntype;
    public String schemepath;
}
