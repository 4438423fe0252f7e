/*
 * Shows a list of region names in which one row can be highlighted as selected. The item type is
 * generic, so the same row layout can show province records, city records or plain strings.
 * convert picks the text by the item's runtime type and picks the color by comparing the row
 * against selectedPosition, which setSelectedPosition changes.
 */
package cmj.app_mine.adapter;

import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.AreasData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 选择区域的Adapter
 */

public class AreaAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * Row position of the highlighted item, or -1 while nothing is selected, which matches no row.
     */
    private int selectedPosition = -1;

    public AreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AreaAdapter() {
        this(R.layout.mine_layout_province_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView mName = helper.getView(R.id.mName);
        // The comparison uses the holder's layout position, so callers must pass positions counted
        // the same way.
        if (selectedPosition == helper.getLayoutPosition()) {
            mName.setTextColor(mContext.getResources().getColor(R.color.base_red_light));
        } else {
            mName.setTextColor(mContext.getResources().getColor(R.color.base_title_black));
        }
        if (item instanceof AreasData) {
            mName.setText(((AreasData) item).getName());
        } else if (item instanceof AreasData.CitysBean) {
            mName.setText(((AreasData.CitysBean) item).getName());
        } else if (item instanceof String) {
            mName.setText((String) item);
        }
    }

    /**
     * The old index is kept before it is overwritten, so both the old and the new row are redrawn.
     * The old value is -1 on the first selection.
     */
    public void setSelectedPosition(int position) {
        int lastIndex = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastIndex);
        notifyItemChanged(selectedPosition);
    }
}
