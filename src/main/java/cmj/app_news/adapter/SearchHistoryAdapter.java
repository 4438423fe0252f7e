/*
 * Lists previous search strings, one row each, with a delete button.
 */
package cmj.app_news.adapter;

import android.support.annotation.Nullable;

import cmj.app_news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索历史adapter
 */

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SearchHistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(data);
    }

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SearchHistoryAdapter() {
        // The default row layout must contain R.id.mTitle and R.id.mDelet.
        this(R.layout.news_layout_search_history_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mTitle, item);
        // Taps on the delete view go to the adapter's item-child click listener, not to the row's
        // item click.
        helper.addOnClickListener(R.id.mDelet);
    }
}
