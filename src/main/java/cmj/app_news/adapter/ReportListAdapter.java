/*
 * Binds report-list rows in two layouts: type 0 shows text only and type 1 also shows a thumbnail.
 * The title highlights the keyword set through setKeyword.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportListAdapter extends BaseMultiItemQuickAdapter<GetReportListResult, BaseViewHolder> {


    public ReportListAdapter(List<GetReportListResult> data) {
        super(data);
        addItemType(0, R.layout.news_layout_report_item0);
        addItemType(1, R.layout.news_layout_report_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportListResult item) {
        // Every match is wrapped in a red font tag and rendered as HTML. A null keyword leaves the
        // plain title.
        if (keyword != null && item.getTitle().contains(keyword)) {
            //加入文字红色标记
            String result = item.getTitle().replace(keyword, "<font color=\"#f95f5f\">" + keyword + "</font>");
            helper.setText(R.id.title, Html.fromHtml(result));
        } else {
            helper.setText(R.id.title, item.getTitle());
        }

        // The date, plus " | " and cluetype when that is non-empty.
        helper.setText(R.id.type, DateUtils.formatTime(item.getAddtime()) + ((item.getCluetype() != null && item.getCluetype().length() > 0) ? " | " + item.getCluetype() : ""));
        //加载图片
        if (helper.getItemViewType() == 1) {
            ImageLoader.loadRoundedImage(mContext, item.getListimg(), helper.getView(R.id.image), ImageLoader.ImageScaleType.XINWENLIEBIAO, 6);
        }
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
