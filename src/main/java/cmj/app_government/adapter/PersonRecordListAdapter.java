/*
 * Shows an official's records in the shared title-and-time layout.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * An official's records: what and when.
 */
public class PersonRecordListAdapter extends BaseQuickAdapter<GetGovernPersonRecordResult, BaseViewHolder> {
    public PersonRecordListAdapter(@Nullable List<GetGovernPersonRecordResult> data) {
        super(R.layout.govern_item_title_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernPersonRecordResult item) {
        // The other title-and-time lists use DateUtils.formatTime, but records show only the day,
        // through the pattern yyyy-MM-dd.
        helper.setText(R.id.g_item_title, item.getTitle()).setText(R.id.g_item_time, DateUtils.formatDate(item.getCreatetime(), "yyyy-MM-dd"));
    }
}
