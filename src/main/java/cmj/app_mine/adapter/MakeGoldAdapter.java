/*
 * Binds each gold-earning task record to a row showing its title, its reward and daily cap, and
 * either a sign view or an earned-against-cap figure.
 */
package cmj.app_mine.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Which row gets the sign view depends only on its position, not on the record, so the sign task
 * has to be first in the data.
 */
public class MakeGoldAdapter extends BaseQuickAdapter<GetMakeGoldLogResult, BaseViewHolder> {
    public MakeGoldAdapter() {
        // Uses the task row layout. The other constructors pass straight to BaseQuickAdapter.
        this(R.layout.mine_layout_make_gold_item);
    }

    public MakeGoldAdapter(int layoutResId, @Nullable List<GetMakeGoldLogResult> data) {
        super(layoutResId, data);
    }

    public MakeGoldAdapter(@Nullable List<GetMakeGoldLogResult> data) {
        super(data);
    }

    public MakeGoldAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GetMakeGoldLogResult item) {
        // The daily cap is limit × money; for example, limit 5 and money 10 gives "10金币
        // 最高每天50金币".
        int max = item.getLimit() * item.getMoney();
        helper.setText(R.id.mName, item.getTitle()).setText(R.id.mState, item.getMoney() + "金币  最高每天" + max + "金币");
        // Both views exist in every row. convert sets their visibility each time because rows are
        // reused for other positions.
        CheckedTextView signView = helper.getView(R.id.mSign);
        TextView scoreView = helper.getView(R.id.mScore);

        // Only the first task (below the header) shows the sign view. Every other row shows the
        // progress text.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0){
            signView.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.GONE);

            // The checked state and the addOnClickListener(mSign) call both depend on count == 0, so the
            // sign view is only actionable before the first sign-in.
            signView.setChecked(item.getCount() == 0);
            if (item.getCount() == 0) {
                // Clicks on mSign reach the adapter's child click listener only when they are
                // registered here.
                helper.addOnClickListener(R.id.mSign);
            }
        } else {
            signView.setVisibility(View.GONE);
            scoreView.setVisibility(View.VISIBLE);

            // Earned against cap; for example, count 3, money 10 and limit 5 gives "30/50".
            scoreView.setText((item.getCount() * item.getMoney()) + "/" + max);
        }
    }
}
