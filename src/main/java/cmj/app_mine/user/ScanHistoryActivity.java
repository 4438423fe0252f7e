/*
 * Shows a paged, vertical list of scan-history results inside a fragment. initView sets up the
 * RecyclerView, and initData then binds a ScanHistoryAdapter to it and creates the presenter, so
 * initView has to run first. Each result from the presenter arrives in updateView. When the list
 * is scrolled to its end, requestNextPage raises the shared page counter and asks the presenter
 * for that page. updateView reads the same counter to decide whether to replace the rows or append
 * to them.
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
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ScanHistoryActivity extends BaseFragment implements ScanHistoryContract.View {
    private ScanHistoryContract.Presenter presenter;

    private RecyclerView recyclerView;

    private ScanHistoryAdapter adapter;

    /**
     * Starts at 1, and only requestNextPage changes it. updateView treats 1 as a fresh load.
     */
    private int page = 1;

    @SuppressWarnings("deprecation")
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ScanHistoryContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no data; rows arrive only through updateView.
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);

        // The adapter calls requestNextPage when the list is scrolled to its last row.
        adapter.setOnLoadMoreListener(this::requestNextPage, recyclerView);

        adapter.setOnItemClickListener(ScanHistoryActivity::onItemClick);

        // The new instance is not kept here; the presenter field is assigned only when
        // setPresenter or attachPresenter is called.
        new ScanHistoryPresenter(this);
    }

    private void requestNextPage() {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        presenter.requestScanHistoryData(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * setPresenter casts its argument to the contract's Presenter and routes here, so an object of
     * another type throws ClassCastException.
     */
    @SuppressWarnings("deprecation")
    public void attachPresenter(ScanHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * On later pages, results are appended only when non-empty. The count is compared with 10 to
     * choose between loadMoreEnd(false) and loadMoreComplete(), so a page size other than 10 from
     * the presenter changes which one runs.
     */
    @Override
    public void updateView() {
        List<GetScanHistoryResult> listData = presenter.getScanHistoryData();
        // A null list counts as length 0, so on later pages nothing is appended and loadMoreEnd
        // runs.
        int length = listData != null ? listData.size() : 0;
        if (page == 1) {
            // Page 1 replaces whatever the adapter holds, even with a null list.
            adapter.setNewData(listData);
        } else {
            if (length > 0) {
                adapter.addData(listData);
            }
            if (length < 10) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    private static void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        // TODO 浏览记录Item点击事件
    }

    @Override
    public View getStatusLayout(int type) {
        // Returns no status layout for any type.
        return null;
    }


}
