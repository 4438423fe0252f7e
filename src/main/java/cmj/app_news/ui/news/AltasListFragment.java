/*
 * Shows a paged, vertically scrolling list of atlas results with pull-to-refresh and load-more,
 * with the presenter doing all fetching. initData only constructs an AltasListPresenter; the
 * presenter field is filled later through setPresenter, which binds it. Refresh resets page to 1
 * and requests data. Load-more advances the page only while the latest batch held exactly 10
 * items. updateAltasListView reads that batch back from the presenter, replacing the list on page
 * 1 and appending on later pages.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasListAdapter;
import cmj.app_news.ui.news.contract.AltasListFragmentContract;
import cmj.app_news.ui.news.presenter.AltasListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AltasListFragment extends BaseFragment implements AltasListFragmentContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AltasListAdapter adapter;
    private AltasListFragmentContract.Presenter presenter;

    /**
     * 1-based number of the page last requested; refresh sets it back to 1 and only loadMore
     * raises it.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AltasListFragmentContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not stored here, so presenter stays null until setPresenter runs,
        // and both refresh and loadMore dereference it.
        new AltasListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new AltasListAdapter();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });


    }

    private void loadMore() {
        // A full page means exactly 10 items in the presenter's latest batch, not in the adapter's
        // total. For example, a batch of 7 or a null batch ends load-more instead of requesting
        // page 2.
        if (presenter.getAltasListData() != null && presenter.getAltasListData().size() == 10) {
            page++;
            presenter.requestData(page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetAltasListResult result = (GetAltasListResult) adapter.getItem(position);
        // A non-null schemepath is opened as given; otherwise a detail URI is built, e.g. atlasid
        // 5 and newsid 12 give "...AtlasDetailsVC?id=5&newsid=12".
        if (result.getSchemepath() != null) {
            UIRouter.getInstance().openUri(activity, result.getSchemepath(), null);
        } else {
            UIRouter.getInstance().openUri(activity, "zyrm://news/AtlasDetailsVC?id=" + result.getAtlasid() + "&newsid=" + result.getNewsid(), null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    /**
     * setPresenter routes here; bindPresenter runs only after the field is set, so the presenter
     * can already reach this view through it.
     */
    public void attachPresenter(AltasListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void updateAltasListView(int page) {
        // Holds only the batch for the page just loaded, not the whole list.
        List<GetAltasListResult> data = presenter.getAltasListData();
        int dataSize = 0;
        if (data != null) {
            dataSize = data.size();
        }
        // Loading state is cleared first so that the following loadMoreEnd can mark the list as
        // finished when the batch is short.
        adapter.loadMoreComplete();
        if (dataSize < 10) {
            adapter.loadMoreEnd();
        }

        // Uses the page passed by the caller, not the field.
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            // Turns off load-more when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page appends nothing.
            if (dataSize > 0) {
                adapter.addData(data);
            }
        }
    }

}
