/*
 * Holds one row of a report list. The row's view type comes from whether listimg has text, so the
 * same data drives two layouts.
 */
package cmj.baselibrary.data.result;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A citizen report (爆料) of the report list: row type 1 shows its list image, 0 has none.
 */
public class GetReportListResult implements MultiItemEntity {
    private int clueid;
    private String title;
    private String addtime;
    private String cluetype;
    /**
     * The type is computed on each call and never stored, so changing listimg changes what
     * getItemType returns.
     */
    private String listimg;

    public int getClueid() {
        return clueid;
    }

    public void setClueid(int clueid) {
        this.clueid = clueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    @Override
    public int getItemType() {
        // TextUtils.isEmpty treats both null and "" as empty, which gives 0. Any other string,
        // even a single space, gives 1.
        return TextUtils.isEmpty(listimg) ? 0 : 1;
    }
}
