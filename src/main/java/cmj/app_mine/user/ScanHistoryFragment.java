/*
 * Lists the user's browsing history in pages and opens the matching news item when an entry is
 * tapped. initData sets up the adapter and always constructs a ScanHistoryPresenter with this
 * fragment; the presenter reference itself is stored only via setPresenter/attachPresenter.
 * loadMore requests the next page, and updateView reads the presenter's latest list. The shared
 * page counter tells updateView whether to replace the list (page 1) or append to it.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ScanHistoryAdapter;
import cmj.app_mine.presenter.ScanHistoryPresenter;
import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ScanHistoryFragment extends BaseFragment implements ScanHistoryContract.View {
    private RecyclerView recyclerView;
    private ScanHistoryAdapter adapter;
    private ScanHistoryContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ScanHistoryContract.Presenter) presenter);
    }

    /**
     * Page 1 means a fresh list; loadMore increments it before each request, so the first
     * load-more asks for page 2.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        initStatusLayout(recyclerView, R.drawable.wu_tuisong, "您还未开始探索~", null);
        // Loading stays visible until updateView picks the success or empty state.
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        // Needs no login check. load-more and updateView still depend on setPresenter having
        // stored the presenter.
        new ScanHistoryPresenter(this);
    }

    private void loadMore() {
        page++;
        presenter.requestScanHistoryData(page);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        GetScanHistoryResult entry = (GetScanHistoryResult) quickAdapter.getItem(position);
        GetNewsListResult news = new GetNewsListResult();
        // Unlike push entries, history entries have separate news and connection ids, and they
        // also carry schemepath, which is copied so openNewsItem gets it.
        news.newsid = entry.newsid;
        news.connectid = entry.connid;
        news.schemepath = entry.schemepath;
        news.linktype = entry.conntype;
        ChoiceSkip.openNewsItem(activity, news);
    }

    public void attachPresenter(ScanHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> entries = presenter.getScanHistoryData();
        // A null list counts as size 0.
        int size = entries != null ? entries.size() : 0;
        if (page == 1) {
            adapter.setNewData(entries);
            if (size == 0) {
                // Posted, so the empty state is shown on a later UI-thread pass after setNewData.
                recyclerView.post(this::showEmptyLayout);
            } else {
                showSuccessLayout();
            }
        } else if (size > 0) adapter.addData(entries);
        if (page > 1) adapter.loadMoreComplete();
        // Any page with fewer than 20 entries is treated as the last; for example, 20 entries keep
        // load-more on, while 19 end it.
        if (size < 20) adapter.loadMoreEnd(false);
    }

    private void showEmptyLayout() {
        showEmptyState();
    }

    @Override
    public View getStatusLayout(int viewtype) {
        return null;
    }
}
