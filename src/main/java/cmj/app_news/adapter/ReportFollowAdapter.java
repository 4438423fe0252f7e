/*
 * Binds follow-up posts of a report into rows, filling in the reporter name, formatted add time
 * and body text of each entry. The no-argument constructor uses the default follow-up layout, and
 * any layout passed to the other constructor needs the same three view ids.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * description：跟帖适配器
 */
public class ReportFollowAdapter extends BaseQuickAdapter<GetReportDetailsResult.FollowreportBean,BaseViewHolder>{
    public ReportFollowAdapter(){
        this(R.layout.news_layout_report_follow_item);
    }
    public ReportFollowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportDetailsResult.FollowreportBean item) {
        helper.setText(R.id.mName, item.getReportername());
        helper.setText(R.id.mTime,DateUtils.formatTime(item.getAddtime()));
        helper.setText(R.id.mContent,item.getBodys());
    }
}
