/*
 * Binds one official per row: the head image is loaded with ImageLoader.loadHeadImage in the
 * user-head scale type, and the real name and current position fill the name and title views.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Officials: head, name and position.
 */
public class PersonListAdapter extends BaseQuickAdapter<GovernPersonListResult, BaseViewHolder> {
    public PersonListAdapter(@Nullable List<GovernPersonListResult> data) {
        super(R.layout.govern_item_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GovernPersonListResult item) {
        // Uses the same loadHeadImage call as the comment rows, so officials' heads get the same
        // user-head treatment.
        ImageLoader.loadHeadImage(mContext, item.getHdimg(), helper.getView(R.id.g_item_icon), ImageLoader.ImageScaleType.USER_HEAD);
        helper.setText(R.id.g_item_name, item.getRealname()).setText(R.id.g_item_title, item.getNowposition());
    }
}
