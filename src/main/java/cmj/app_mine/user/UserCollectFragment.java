/*
 * Shows the user's collected news in pages, with an edit mode for selecting and deleting entries.
 * Callers switch modes with setEditMode and delete with deleteAll or deleteOther, and they get the
 * running selection count through the listener set by setUpdateDelOtherListener. In normal mode a
 * tap opens the news item. In edit mode a tap toggles the item's checkbox and its select flag, and
 * selectedCount is updated to match. Both deletes reset paging and hand the adapter's whole
 * current list to the presenter.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.NewsCollectAdapter;
import cmj.app_mine.presenter.NewsCollectPresenter;
import cmj.app_mine.contract.NewsCollectContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class UserCollectFragment extends BaseFragment implements NewsCollectContract.View {

    /**
     * Receives the current selection count. onItemClick null-checks it, but deleteAll and
     * deleteOther call it directly, so it must be set before either delete is used.
     */
    private UserCollectActivity.UpdateDelOtherView updateDelOtherView;
    private RecyclerView recyclerView;
    private NewsCollectAdapter adapter;
    private NewsCollectContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NewsCollectContract.Presenter) presenter);
    }

    /**
     * Kept by adding and subtracting on each toggle rather than recounting, so it stays correct
     * only while every selection change goes through onItemClick.
     */
    private int selectedCount = 0;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new NewsCollectAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        // The presenter reference is stored only when setPresenter is called; loadMore, updateView
        // and both deletes use it.
        new NewsCollectPresenter(this);
    }

    /**
     * page is incremented before the request, so the first load-more asks for page 2. A delete
     * sets it back to 1, as the presenter loads the first page again.
     */
    private void loadMore() {
        page++;
        presenter.requestNewsCollectData(page);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        GetNewsCollectResult collectResult = (GetNewsCollectResult) quickAdapter.getItem(position);
        if (!adapter.getEditMode()) {
            GetNewsListResult news = new GetNewsListResult();
            news.linktype = collectResult.getConnecttype();
            news.newsid = collectResult.getNewsid();
            news.connectid = collectResult.getConnectid();
            ChoiceSkip.openNewsItem(activity, news);
        } else {
            // in edit mode a tap toggles the item's selection
            CheckedTextView checkedTextView = view.findViewById(R.id.mSelect);
            checkedTextView.setChecked(!checkedTextView.isChecked());
            collectResult.setSelect(checkedTextView.isChecked());
            if (updateDelOtherView != null) {
                // The compound assignment updates the count first and passes the new value: with 2
                // selected, unchecking one sends 1.
                updateDelOtherView.update(selectedCount += checkedTextView.isChecked() ? 1 : -1);
            }
        }
    }

    public void attachPresenter(NewsCollectContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetNewsCollectResult> collectResults = presenter.getNewsCollectData();
        int size = collectResults != null ? collectResults.size() : 0;
        // Unlike the other lists, load-more is completed on every page, including the first.
        adapter.loadMoreComplete();
        // Fewer than 20 results ends paging; for example, a first page of 7 stops load-more.
        if (size < 20) adapter.loadMoreEnd(false);
        if (page == 1) {
            adapter.setNewData(collectResults);
            // The library also turns load-more off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page appends nothing.
            if (size > 0) adapter.addData(collectResults);
        }
    }

    public void setEditMode(boolean editMode) {
        // adapter exists only after initData, so earlier calls are ignored.
        if (adapter != null) adapter.setEditMode(editMode);
    }

    public void deleteAll() {
        // The count and the listener are reset before the request, and page goes back to 1 so the
        // reply replaces the list.
        selectedCount = 0;
        updateDelOtherView.update(selectedCount);
        page = 1;
        presenter.delAll(adapter.getData());
    }

    public void deleteOther() {
        // With nothing selected the presenter sends nothing and loads nothing again.
        if (selectedCount > 0) page = 1;
        // Receives the full adapter list; the presenter must pick the entries whose select flag is
        // set.
        presenter.delOther(adapter.getData());
        // Reset after the request in either case, so the listener always ends at 0.
        selectedCount = 0;
        updateDelOtherView.update(selectedCount);
    }

    public void setUpdateDelOtherListener(UserCollectActivity.UpdateDelOtherView updateDelOtherListener) {
        this.updateDelOtherView = updateDelOtherListener;
    }

    @Override
    public View getStatusLayout(int viewtype) {
        return null;
    }
}
