/*
 * Shows the search history as a list, with hot-word tags in a header view above it, and gets both
 * from a SearchMessageContract presenter. The presenter field is set only through setPresenter or
 * attachPresenter; attaching also calls bindPresenter. A tap on a history row or a hot-word tag
 * passes its keyword to the host's OnTagClickListener. A child click on a row asks the presenter
 * to remove that entry. History is reloaded from the presenter on every onResume.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.HotWordTagAdapter;
import cmj.app_news.adapter.SearchHistoryAdapter;
import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.app_news.ui.news.presenter.SearchMessagePresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {

    private SearchMessageContract.Presenter presenter;
    private SearchHistoryAdapter historyAdapter;
    private HotWordTagAdapter hotWordAdapter;
    private RecyclerView recyclerView;
    private TextView headerTitle;
    private TagFlowLayoutCompact tagLayout;
    private OnTagClickListener tagClickListener;

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the field is filled only when setPresenter is
        // called.
        new SearchMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        historyAdapter.bindToRecyclerView(recyclerView);
        // The header holds the hot-word tags, so they scroll with the history rows.
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        historyAdapter.setOnItemChildClickListener(this::onHistoryItemRemove);
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to String, and tagClickListener must already be set by the host.
        tagClickListener.onClick((String) adapter.getItem(position));
    }

    private void onHistoryItemRemove(BaseQuickAdapter adapter, View view, int position) {
        // Removal is by adapter position and is left to the presenter, which decides what to do
        // with the list.
        presenter.removeHistory(position);
    }

    private View createHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);
        headerTitle = header.findViewById(R.id.mTitle);
        tagLayout = header.findViewById(R.id.mTagLayout);
        // Selection is turned off, so tags act only as buttons.
        tagLayout.setIsOpenSelected(false);
        tagLayout.setOnTagClickListener(this::onHotWordTagClick);
        hotWordAdapter = new HotWordTagAdapter(activity);
        tagLayout.setAdapter(hotWordAdapter);
        return header;
    }

    private boolean onHotWordTagClick(View view, int position, TagFlowLayoutCompact flowLayout) {
        // Looks up the tapped hot word through the layout's adapter and forwards its name.
        // Returning false reports the tap as not consumed.
        tagClickListener.onClick(((GetSearchHotWordResult) (tagLayout.getAdapter().getItem(position))).getName());
        return false;
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public static SearchMessageFragment newInstance() {
        Bundle args = new Bundle();
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded from the presenter each time onResume runs, so searches made elsewhere
        // appear.
        updateSearchHistoryList();
    }

    public void attachPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens as soon as the presenter is attached.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> histories = presenter.getSearchHistoryData();
        // Replaces the whole list with what the presenter returns.
        historyAdapter.setNewData(histories);
    }

    @Override
    public void updateSearchHotWordView() {
        hotWordAdapter.setData(presenter.getSearchHotWordData());
        // The tag layout is redrawn only after notifyDataChanged, so it must follow setData.
        tagLayout.notifyDataChanged();
    }

    @Override
    public Context getContexts() {
        // The hosting activity serves as the context.
        return activity;
    }

    @Override
    public View getStatusLayout(int id) {
        // This view supplies no status layout for any id.
        return null;
    }

    public interface OnTagClickListener {
        void onClick(String keyword);
    }
}
