/*
 * Lists the user's gold-mall orders with pull-to-refresh and paged load-more, and routes each
 * order to its detail, refund, cancel or delete action. A refresh asks the presenter for page 1,
 * and load-more asks for the next page. The presenter answers through updateOrderList, which
 * rebuilds or extends the list from getOrderListData(). The click handlers look up orders by
 * adapter position, so that list must match what the adapter shows. Cancel and delete go through
 * confirm dialogs, and cancelItem and delItem only report the result and close the dialog.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldOrderAdapter;
import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.app_mine.dialog.ConfirmDialog;
import cmj.app_mine.dialog.DeleteDialog;
import cmj.app_mine.presenter.MineGoldOrderListPresenter;
import cmj.app_mine.util.LineDividerDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MineGoldOrderListActivity extends BaseActivity implements MineGoldOrderListContract.View {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Set only in attachPresenter, which setPresenter reaches after initData constructs the
     * presenter.
     */
    private MineGoldOrderListContract.Presenter presenter;

    /**
     * Created in initData; a refresh clears and refills it, and setNewData hands it to the
     * adapter.
     */
    private List<GetGoldOrderListResult> orders;//金币订单数据
    private GoldOrderAdapter adapter;//适配器

    private ConfirmDialog cancelDialog;//取消待支付订单的对话框
    private DeleteDialog delDialog;//删除订单的对话框

    public static final String EXTRA_ORDER_LIST = "MINE_GOLD_ORDER_LIST";//作为bundle传递数据时的key

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((MineGoldOrderListContract.Presenter) presenter);
    }

    /**
     * Action 1 is a refresh: the held list (which the adapter then shows) is cleared and rebuilt,
     * and page goes back to 1.
     * Any other action appends the presenter's latest page through the adapter.
     */
    @Override
    public void updateOrderList(int action) {
        if (action == 1) {
            page = 1;
            orders.clear();
            orders.addAll(presenter.getOrderListData());
        }
        // dataSize counts the orders of the latest page.
        int dataSize;
        // A null page counts as empty, so it ends load-more and nothing is appended.
        if (presenter.getOrderListData() != null) dataSize = presenter.getOrderListData().size();
        else dataSize = 0;
        // Load-more is marked finished first and then ended for a short page: a refresh that
        // returns 12 orders marks the end, while 20 leaves paging open.
        adapter.loadMoreComplete();
        // A page of fewer than 20 orders is the last.
        if (dataSize < 20) adapter.loadMoreEnd(false);
        if (action == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(orders);
            // Also turns load-more off when the first page does not fill the list, so a short list
            // does not trigger further requests by itself.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // In append mode a page with orders goes to the adapter.
            if (dataSize > 0) {
                adapter.addData(presenter.getOrderListData());
            }
        }
    }

    @Override
    public void cancelItem() {
        ToastUtils.show("待支付订单已取消");
        // Called after the presenter has cancelled the order; the list itself is not changed here.
        cancelDialog.dismiss();
    }

    @Override
    public void delItem() {
        ToastUtils.show("订单已删除");
        delDialog.dismiss();
    }

    public void attachPresenter(MineGoldOrderListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        orders = new ArrayList<>();
        new MineGoldOrderListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mine_gold_order_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // page is reset before the request so that the next load-more asks for page 2.
                page = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = findViewById(R.id.mine_gold_order_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LineDividerDecoration(this, ContextCompat.getDrawable(this, R.drawable.line_divider),
                DensityUtil.dp2px(this, 7.5f)));

        // Starts with no data; updateOrderList supplies the rows.
        adapter = new GoldOrderAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> loadNextPage(),
                recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Buytype 0 marks an order paid only in gold, which opens the gold detail screen;
                // any other buytype opens the screen that handles cash payment.
                if (orders.get(position).getBuytype() == 0) {//金币兑换订单
                    bundle.putString(MineGoldOrderGoldDetailActivity.EXTRA_GOLD_ORDER_DETAIL, orders.get(position).getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderGoldDetailActivity.class);
                } else {
                    bundle.putString(MineGoldOrderDetailActivity.EXTRA_ORDER_DETAIL, orders.get(position).getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderDetailActivity.class);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_order_back_btn) {/*退货*/
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.EXTRA_ORDER_REFUND, orders.get(position).getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderRefundActivity.class);

                } else if (view.getId() == R.id.item_order_no_pay_del) {/*取消待支付订单*/
                    // Each dialog is built once and reused. Its listener is replaced on every tap,
                    // so confirming acts on the row that was tapped last.
                    if (cancelDialog == null) {
                        cancelDialog = new ConfirmDialog();
                    }
                    cancelDialog.setConfirmListener((v) -> cancelOrder(position, v));
                    cancelDialog.show(getFragmentManager(), EXTRA_ORDER_LIST);

                } else if (view.getId() == R.id.item_order_del_btn) {/*删除订单*/
                    if (delDialog == null) {
                        delDialog = new DeleteDialog();
                    }
                    delDialog.setConfirmListener((v) -> deleteOrder(position, v));
                    delDialog.show(getFragmentManager(), EXTRA_ORDER_LIST);

                } else if (view.getId() == R.id.item_order_done_back_btn) {/*已完成申请退货*/
                    // Same as the return button: both open the refund screen with this order's id.
                    Bundle bundle = new Bundle();
                    bundle.putString(MineGoldOrderRefundActivity.EXTRA_ORDER_REFUND, orders.get(position).getOrderid());
                    ActivityUtils.startActivity(bundle, MineGoldOrderRefundActivity.class);

                } else if (view.getId() == R.id.item_order_done_tip_btn) {/*提醒发货*/
                    ToastUtils.show("已经提醒发货哦！");

                }

            }

            /**
             * 取消待支付订单的事件
             */
            private void cancelOrder(int position, View view) {
                // Reads the user id at confirm time, and the order from the position captured when
                // the row's button was tapped.
                presenter.cancelOrder(BaseApplication.getInstance().getUserId(), orders.get(position).getOrderid());
            }

            /**
             * 删除订单的事件
             */
            private void deleteOrder(int position, View view) {
                // Unlike cancel, delete sends only the order id, with no user id.
                presenter.delOrder(orders.get(position).getOrderid());
            }
        });
    }

    /**
     * Current page; loadNextPage advances it before each load-more request.
     */
    private int page = 1;

    private void loadNextPage() {
        // Incremented before the request, so after a refresh, when page is 1, the first load-more
        // asks for page 2.
        page++;
        presenter.requestData(page);
    }

    @Override
    public View getStatusLayout(int pageType) {
        return null;
    }

}
