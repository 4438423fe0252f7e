/*
 * Lists autocomplete suggestions for a keyword in a list with pull-to-refresh turned off, and
 * passes the chosen suggestion's keyword to a listener set by the host activity. Suggestions
 * arrive through updateData, or through the saved-instance bundle when the fragment is recreated.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.AutoCompleteAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SearchAutoCompleteFragment extends BaseFragment {
    private AutoCompleteAdapter adapter;
    private OnItemClickListener itemClickListener;
    private static final String SEARCH_KEY_ARG = "SEARCH_KEY";
    private static final String AUTO_DATA_ARG = "AUTO_DATA";

    /**
     * Puts the key and suggestions into the fragment's arguments under the same keys that initData
     * reads from the saved state.
     */
    public static SearchAutoCompleteFragment newInstance(String key, ArrayList<GetNewsAutoComplete> data) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, key);
        args.putParcelableArrayList(AUTO_DATA_ARG, data);
        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a saved state restores the keyword and list and registers the item click handler
        // here.
        if (savedInstanceState != null) {
            adapter.setKeyword(savedInstanceState.getString(SEARCH_KEY_ARG));
            adapter.setNewData(savedInstanceState.getParcelableArrayList(AUTO_DATA_ARG));
            adapter.setOnItemClickListener(this::onItemClick);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An item that cannot be found at the position is ignored. Otherwise the listener must
        // already be set, or the call fails.
        GetNewsAutoComplete data = (GetNewsAutoComplete) adapter.getItem(position);
        if (data == null)
            return;

        itemClickListener.onClick(data.getKeyworld());
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        RefreshLayout refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        refreshLayout.setDisableRefresh(true);
        RecyclerView recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new AutoCompleteAdapter();
        // Binding attaches the adapter to the RecyclerView. Until initView runs, adapter is null
        // and updateData cannot be called.
        adapter.bindToRecyclerView(recyclerView);
    }

    public void updateData(String key, ArrayList<GetNewsAutoComplete> data) {
        adapter.setKeyword(key);
        adapter.setNewData(data);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(String keyword);
    }
}
