/*
 * Binds question rows: title, field name, formatted creation time, and three progress dots whose
 * colours come from the item's state.
 */
package cmj.app_mine.adapter;

import android.support.annotation.Nullable;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AskGovernmentAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {
    public AskGovernmentAdapter() {
        // Uses the default question row layout.
        this(R.layout.mine_layout_ask_goverment_list_item);
    }

    public AskGovernmentAdapter(int layoutResId, @Nullable List<GetGovernInsQuestionResult> data) {
        super(layoutResId, data);
    }

    public AskGovernmentAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        // Passes only the data; no layout id is given here.
        super(data);
    }

    public AskGovernmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {
        helper.setText(R.id.mTextView, item.getTitle());
        helper.setText(R.id.mType, item.getFieldname());
        // The raw createtime is formatted by DateUtils.formatTime before it is displayed.
        helper.setText(R.id.mTime, DateUtils.formatTime(item.getCreatetime()));

        // The state sets how many dots, counted from the first, turn red. For example, state 2
        // gives red, red, gray. Any other value matches no case, so a recycled row keeps the dot
        // backgrounds it had before.
        switch (item.getState()) {
            case 0:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_gray).setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_gray).setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 1:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red).setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_gray).setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 2:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red).setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_red).setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_gray);
                break;
            case 3:
                helper.setBackgroundRes(R.id.mState1, R.drawable.base_shape_circle_red).setBackgroundRes(R.id.mState2, R.drawable.base_shape_circle_red).setBackgroundRes(R.id.mState3, R.drawable.base_shape_circle_red);
                break;
        }
    }
}
