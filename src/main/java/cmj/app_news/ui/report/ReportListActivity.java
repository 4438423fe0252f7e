/*
 * Lists reports page by page, with pull-to-refresh, load-more, a header of agreement text, and
 * buttons for search and adding a report. The presenter created in initData comes back through
 * setPresenter and is bound. A refresh rebinds it with page reset to 1, and load-more requests
 * page plus one. Both paths end in updateView, which uses the shared page field to decide between
 * replacing and appending. Tapping an item opens the details route with that item's clue id.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.presenter.ReportListPresenter;
import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/reportlist")
public class ReportListActivity extends BaseActivity implements ReportListContract.View {

    private ReportListContract.Presenter presenter;
    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ReportListAdapter adapter;
    private AlignTextView agreementView;
    /**
     * One-based number of the last page requested. It is incremented before each load-more
     * request.
     */
    private int page = 1;


    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ReportListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        new ReportListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_list;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener((v) -> onSearchClick(v));
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // page is reset before rebinding so the next updateView replaces the list instead
                // of appending to it.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data. The header is added before binding to the RecyclerView.
        adapter = new ReportListAdapter(null);
        adapter.addHeaderView(createHeaderView());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, recyclerView);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onItemClick(adapter, view, position);
        });
        findViewById(R.id.mAddReport).setOnClickListener((v) -> onAddReportClick(v));
    }

    private static void onSearchClick(View v) {
        ActivityUtils.startActivity(SearchActivity.class);
    }

    private void loadNextPage() {
        // Pre-increment means that from page 1 this requests page 2. The counter stays advanced
        // even if the request yields nothing.
        presenter.requestReportList(++page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetReportListResult dataBean = this.adapter.getItem(position);
        // The clue id becomes the reportid query parameter, which the details activity's injector
        // reads into reportId.
        UIRouter.getInstance().openUri(this, "zyrm://news/reportdetails?" + "reportid=" + dataBean.getClueid(), null);
    }

    private static void onAddReportClick(View v) {
        ActivityUtils.startActivity(AddReportActivity.class);
    }


    public View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.news_layout_report_header, recyclerView, false);
        agreementView = headerView.findViewById(R.id.mContent);
        return headerView;
    }

    @Override
    public void updateView() {
        List<GetReportListResult> dataList = presenter.getReportListData();
        // A null list counts as zero items.
        int size = dataList != null ? dataList.size() : 0;
        adapter.loadMoreComplete();
        // Fewer than 10 items is taken as the last page. For example, if page 3 returns 7 items,
        // they are appended and load-more ends.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        // The first page replaces all data, ends the refresh spinner, and turns off load-more when
        // the rows don't fill the screen.
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(dataList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page appends nothing; loadMoreEnd above has already stopped further
            // loading.
            if (size > 0) {
                adapter.addData(dataList);
            }
        }
    }

    @Override
    public void updateAgreementView() {
        // Requires createHeaderView to have set agreementView and the presenter to hold agreement
        // data.
        agreementView.setText(presenter.getAgreementData().getBodys());
    }

    public void attachPresenter(ReportListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
