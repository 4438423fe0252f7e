/*
 * Binds system messages to rows, with an optional edit mode for picking messages. In edit mode
 * each row reveals a check box whose state is read from the item's select flag on every bind, so
 * the selection is kept in the data items rather than in the views. setEditMode stores the flag
 * and redraws all rows.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<GetSystemMessageResult, BaseViewHolder> {


    private boolean editMode;

    public SystemMessageAdapter(int layoutResId, @Nullable List<GetSystemMessageResult> data) {
        super(layoutResId, data);
    }

    public SystemMessageAdapter(@Nullable List<GetSystemMessageResult> data) {
        super(data);
    }

    public SystemMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SystemMessageAdapter() {
        this(R.layout.mine_layout_system_message_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSystemMessageResult item) {
        helper.setText(R.id.mContent, item.getMessage());
        helper.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
        helper.setGone(R.id.mCheckBox,editMode);
        // Setting the check state on each bind keeps a recycled row from showing another item's
        // choice.
        helper.setChecked(R.id.mCheckBox,item.getSelect());
    }

    /**
     * Enabling or disabling edit mode redraws the rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return editMode;
    }
}
