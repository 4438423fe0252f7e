/*
 * Uses public fields with no accessors. getItemType returns level unchanged, so the multi-item
 * adapter picks a day-header or entry layout from it.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A line of the user's reading history: a day (level 2, with how many items were read) or an item
 * read that day (level 1).
 */
public class GetScanHistoryResult implements MultiItemEntity {
    /**
     * level defaults to 0 when never set, and no other value is checked here.
     */
    public int level;
    public String title;
    public String time;
    public int number;
    public String newsid;
    public String connid;
    public int conntype;
    public String schemepath;

    @Override
    public int getItemType() {
        return level;
    }
}
