/*
 * Colors the day cells of a sign-in calendar. Each cell shows its day number and takes one of
 * three looks. Days added from outside the month are grey on a transparent background. Signed days
 * are white on the sign drawable. Unsigned days use a different text color on a transparent
 * background.
 */
package cmj.app_mine.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserSignLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignLogAdapter extends BaseQuickAdapter<GetUserSignLog, BaseViewHolder> {
    public SignLogAdapter(int layoutResId, @Nullable List<GetUserSignLog> data) {
        super(layoutResId, data);
    }

    public SignLogAdapter(@Nullable List<GetUserSignLog> data) {
        super(data);
    }

    public SignLogAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetUserSignLog item) {

        TextView mTextView = helper.getView(R.id.mTextView);

        //如果不是本月的
        if (item.isAdd()) {
            // Each branch sets the background, because a recycled cell may still carry the
            // drawable from an earlier signed day.
            mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            mTextView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            // Any getIssign value other than 1 is treated as not signed.
            if (item.getIssign() == 1) {
                //签到过
                mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.mine_sign_item_bg));
            } else {
                mTextView.setTextColor(Color.parseColor("#FF6251"));
                mTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }

        mTextView.setText(String.valueOf(item.getMouthday()));

    }

}
