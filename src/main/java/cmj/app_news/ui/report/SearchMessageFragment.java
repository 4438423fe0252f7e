/*
 * Shows the search history list with a header of hot-word tags, and reports the keyword the user
 * picks through OnTagClickListener. initData creates a SearchMessagePresenter, which comes back
 * through setPresenter and is bound. The presenter supplies the history and hot words and is told
 * which history row to remove. The history list is reloaded from the presenter in every onResume.
 */
package cmj.app_news.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.HotWordAdapter;
import cmj.app_news.adapter.SearchHistoryAdapter;
import cmj.app_news.ui.report.presenter.SearchMessagePresenter;
import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {

    private SearchMessageContract.Presenter presenter;
    private SearchHistoryAdapter historyAdapter;
    private HotWordAdapter hotWordAdapter;

    private TextView titleView;
    private TagFlowLayoutCompact tagLayout;
    private RecyclerView recyclerView;
    /**
     * Set by the host activity. Both history and hot-word clicks call it without a null check, so
     * it must be set before the user taps.
     */
    private OnTagClickListener tagClickListener;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SearchMessageContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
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
        // The header with the hot-word tags sits above the history rows in the same RecyclerView.
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onHistoryClick(adapter, view, position);
        });
        // A child-view click in a row asks the presenter to remove the entry at that position.
        historyAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onHistoryRemove(adapter, view, position);
        });
    }

    private void onHistoryClick(BaseQuickAdapter adapter, View view, int position) {
        // History items are plain keyword strings passed straight to the host.
        String keyword = (String) adapter.getItem(position);
        tagClickListener.onClick(keyword);
    }

    private void onHistoryRemove(BaseQuickAdapter adapter, View view, int position) {
        presenter.removeHistory(position);
    }

    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);
        titleView = headerView.findViewById(R.id.mTitle);
        tagLayout = headerView.findViewById(R.id.mTagLayout);
        // Tag selection is turned off, so tags behave as buttons.
        tagLayout.setIsOpenSelected(false);
        tagLayout.setOnTagClickListener((view, position, parent) -> onHotWordTagClick(view, position, parent));
        hotWordAdapter = new HotWordAdapter(activity);
        tagLayout.setAdapter(hotWordAdapter);
        return headerView;
    }

    private boolean onHotWordTagClick(View view, int position, TagFlowLayoutCompact parent) {
        // Passes the tapped hot word's search key. Returning false is the result reported to the
        // tag layout for this click.
        tagClickListener.onClick(((GetReportSearchHotWordResult) tagLayout.getAdapter().getItem(position)).getSearchkey());
        return false;
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public static SearchMessageFragment newInstance() {
        // The bundle is empty; nothing is read from arguments.
        Bundle args = new Bundle();

        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback used by the host to run a search for a chosen history entry or hot word.
     */
    public interface OnTagClickListener {
        void onClick(String keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history each time the fragment resumes.
        updateSearchHistoryList();
    }

    public void attachPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> dataList = presenter.getSearchHistoryData();
        // Replaces the whole list with the presenter's current history.
        historyAdapter.setNewData(dataList);
    }

    @Override
    public void updateSearchHotWordView() {
        hotWordAdapter.setData(presenter.getSearchHotWordData());
        // The tag layout is told to rebuild after its adapter gets new hot words.
        tagLayout.notifyDataChanged();
    }

    @Override
    public Context getContexts() {
        // Gives the presenter the host activity as its context.
        return activity;
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
