/*
 * Shows the lottery list with pull-to-refresh and paged loading, and keeps each row's countdown
 * text current. The presenter supplies each page's data through updateLotteryList. Page 1 replaces
 * the adapter's data and starts a fresh CountdownRunnable thread over that same list, stopping the
 * previous one. The thread edits the list's items in place and posts to the main-thread handler,
 * which asks the adapter to redraw. Taps open either the detail screen or the shake screen,
 * depending on the item's state.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.LotteryListAdapter;
import cmj.app_square.contract.LotteryListContract;
import cmj.app_square.presenter.LotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.loadmore.LoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 抽奖列表
 */

@RouteNode(path = "/shakehome", desc = "抽奖列表")
public class LotteryListActivity extends BaseActivity implements LotteryListContract.View {


    /**
     * Found in initView; updateLotteryList calls refreshComplete on it once page 1 arrives.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LotteryListAdapter adapter;
    private LotteryListContract.Presenter presenter;
    /**
     * Page last requested. Refresh resets it to 1, and each load-more adds 1 before the request.
     */
    private int page = 1;
    /**
     * Thread task for the current page-1 list. It is kept so the next page-1 load or onDestroy can
     * set its stopped flag.
     */
    private CountdownRunnable countdownTask;

    /**
     * Created with the activity, so messages are handled on the main thread, where adapter calls
     * belong. The countdown thread only sends messages here and never touches the adapter
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 follows every countdown pass and refreshes all countdown text. what 2 carries
            // the row index in arg1 and redraws just that row after its state changed.
            switch (msg.what) {
                case 1:
                    adapter.refreshCountdown();
                    break;
                case 2:
                    adapter.refreshNotifyItemChanged(msg.arg1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Counts down each item's countTime on its own thread, one pass per second. At one second or
     * less it moves state 0 to 1 and state 1 to 2. Text is written only under one day with more
     * than one second left. Example: 5,430,000 ms gives day 0, hour 1, minute 30, so state 0 shows
     * "1时30分后开始".
     */
    class CountdownRunnable implements Runnable {

        /**
         * The same list object that the adapter gets through setNewData, so changes made here show
         * up on the next redraw. Items appended from later pages are not in it and are not counted
         * down.
         */
        List<GetLotteryListResult> list;
        /**
         * Set from the main thread and read once per loop pass, so the thread ends after at most
         * one more sleep and pass.
         */
        volatile boolean stopped;

        public CountdownRunnable(List<GetLotteryListResult> list) {
            this.list = list;
        }

        @Override
        public void run() {
            // Any exception thrown during a pass is caught and dropped below, and the loop keeps
            // running until stopped is set.
            while (!stopped) {
                try {
                    Thread.sleep(1000);//进度1000毫秒为1秒
                    for (int i = 0; i < list.size(); i++) {
                        long countTime = list.get(i).getCountTime();
                        // The product is computed in int arithmetic: 86,400,000 fits in an int.
                        long one_day = 24 * 60 * 60 * 1000;
                        long day = countTime / one_day;
                        long one_hour = 60 * 60 * 1000;
                        long hour = (countTime - (day * one_day)) / one_hour;
                        long one_minute = 60 * 1000;
                        long minute = (countTime - (day * one_day) - (hour * one_hour)) / one_minute;
                        long second = (countTime - (day * one_day) - (hour * one_hour) - (minute * one_minute)) / 1000;
                        // Only this branch lowers countTime by 1000. Example: 90,061,000 ms gives
                        // day 1, so this branch is skipped, and the count is not above 1000
                        // either, so the item is left unchanged.
                        if (countTime > 1000 && day < 1) {
                            String time = hour + "时" + minute + "分";
                            if (list.get(i).getState() == 0) {
                                //未开始
                                list.get(i).setTime(time + "后开始");
                            } else if (list.get(i).getState() == 1) {
                                //开始
                                list.get(i).setTime(time + "后截止");
                            }
                            list.get(i).setCountTime(countTime - 1000);
                        } else if (countTime <= 1000) {
                            if (list.get(i).getState() == 0) {
                                //未开始
                                list.get(i).setState(1);
                                // Once the start is reached, the count is rebased to the time left
                                // until endtime, measured from the current clock. Example: endtime
                                // two hours ahead gives about 7,200,000.
                                list.get(i).setCountTime(DateUtils.parseDate(list.get(i).getEndtime()).getTime() - System.currentTimeMillis());

                                // Clears the old "后开始" text; the next pass writes "后截止" from the
                                // new count.
                                list.get(i).setTime(null);
                                Message message = new Message();
                                message.what = 2;
                                message.arg1 = i;
                                // The row index goes in arg1 so the handler redraws only this
                                // item.
                                handler.sendMessage(message);
                            } else if (list.get(i).getState() == 1) {
                                //开始
                                list.get(i).setState(2);

                            }

                        }

                    }
                    // Sent after every pass, including passes where no item changed.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);


                } catch (Exception e) {
                }

            }
        }
    }


    @Override
    public void setPresenter(Object presenter) {
        // Only entry point that sets the presenter field. Every later requestData call depends on
        // it.
        attachPresenter((LotteryListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {

        // No reference is kept here; the field is filled through setPresenter and attachPresenter.
        new LotteryListPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_list;
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting page keeps load-more numbering consistent after a refresh.
                page = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        recyclerView = findViewById(R.id.lottery_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        // Starts with no data; updateLotteryList fills it on page 1.
        adapter = new LotteryListAdapter(null);
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more increments page before requesting. The adapter calls it again only after
        // loadMoreComplete.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(LotteryListActivity::onItemClick);

        TopHeadView topHeadView = findViewById(R.id.lottery_mTopHeadView);
        topHeadView.setRightTitle("我的奖品");
        topHeadView.setRightClickListener(LotteryListActivity::onMyPrizesClick);


    }

    private void loadNextPage() {
        page++;
        presenter.requestData(page);
    }

    /**
     * State 2 and any state other than 1 open the detail screen. State 1 opens the shake screen
     * with type 0 when usecount is at least totalcount, else type 1. Example: usecount 3,
     * totalcount 3 gives type 0, which ShakeHomeActivity shows without enabling shaking.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetLotteryListResult lottery = (GetLotteryListResult) adapter.getItem(position);
        if (lottery != null) {
            Bundle bundle = new Bundle();
            if (lottery.getState() == 2) {

                bundle.putString(LotteryDetailActivity.DETAIL_KEY, lottery.getDrawid());
                ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
            } else if (lottery.getState() == 1) {
                if (lottery.getUsecount() >= lottery.getTotalcount()) {
                    bundle.putInt(ShakeHomeActivity.EXTRA_SHAKE_TYPE, 0);
                } else {
                    bundle.putInt(ShakeHomeActivity.EXTRA_SHAKE_TYPE, 1);
                }

                bundle.putString(ShakeHomeActivity.EXTRA_SHAKE_DETAIL, lottery.getDrawid());
                ActivityUtils.startActivity(bundle, ShakeHomeActivity.class);

            } else {

                bundle.putString(LotteryDetailActivity.DETAIL_KEY, lottery.getDrawid());
                ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
            }


        }
    }

    private static void onMyPrizesClick(View v) {
        // Not logged in only shows a toast and opens nothing.
        if (BaseApplication.getInstance().isLoggedIn()) {
            ActivityUtils.startActivity(MineLotteryListActivity.class);
        } else {
            ToastUtils.show("您还未登录，请登录后查看");
        }
    }

    @Override
    public void updateLotteryList(int pageIndex) {
        // The presenter holds just the latest page, not the whole list.
        List<GetLotteryListResult> list = presenter.getLotteryListData();
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        adapter.loadMoreComplete();
        // Fewer than 20 items, or a null list (size 0), marks the end of paging. Example: 12 items
        // stops further load-more.
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            // 停止上一次的倒计时线程
            if (countdownTask != null) {
                // The old thread must stop before a new one starts, or two threads would keep
                // changing item state and posting redraws.
                countdownTask.stopped = true;
            }
            countdownTask = new
                    CountdownRunnable(list);
            new Thread(countdownTask).start();

            // The adapter and the new countdown thread share this same list.
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();

        } else if (size > 0) {
            adapter.addData(list);
        }
    }

    public void attachPresenter(LotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    protected void onDestroy() {
        // Stops the thread so it stops changing items and posting messages after the screen is
        // gone.
        if (countdownTask != null) {
            countdownTask.stopped = true;
        }
        super.onDestroy();
    }


    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
