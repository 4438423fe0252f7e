/*
 * Shows keyword suggestions in a list, one row per GetNewsAutoComplete, with every occurrence of
 * the current search keyword drawn in red. The host calls setKeyword before or while the rows
 * bind, because convert reads the field each time it binds a row.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsAutoComplete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 热词自动补全
 */

public class AutoCompleteAdapter extends BaseQuickAdapter<GetNewsAutoComplete, BaseViewHolder> {

    /**
     * Uses the default suggestion row layout, which must contain an R.id.mName text view.
     */
    public AutoCompleteAdapter() {
        this(R.layout.news_layout_news_auto_complete_item);
    }

    public AutoCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsAutoComplete item) {
        // Rows bound while keyword is null get no text at all.
        if (keyword==null)return;
        // String.replace swaps every match, so keyword "rain" in "rain, rain" gives two red spans.
        // The result is then parsed as HTML.
        if (item.getKeyworld().contains(keyword)) {
            //加入文字红色标记
            helper.setText(R.id.mName, Html.fromHtml(item.getKeyworld().replace(keyword, "<font color='#f95f5f'>" + keyword + "</font>")));
        } else {
            helper.setText(R.id.mName, item.getKeyworld());
        }

    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
