/*
 * Lists a draw's winners. initData puts the shop name from the bundle on screen and creates the
 * presenter with the draw id. The presenter registers through setPresenter, which starts the
 * request. When the reply arrives, updateWinnerList replaces the adapter's data with the
 * presenter's list.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.adapter.WinLotteryAdapter;
import cmj.app_square.contract.WinLotteryListContract;
import cmj.app_square.presenter.WinLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;

/**
 * The winners of a draw ("lottery_winner": its id) and the shop that hands out the prizes
 * ("shop_name").
 */
public class WinLotteryListActivity extends BaseActivity implements WinLotteryListContract.View {
    private WinLotteryListContract.Presenter presenter;
    private WinLotteryAdapter adapter;
    private RecyclerView recyclerView;
    private TextView shopView;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (WinLotteryListContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_win_lottery_list;
    }

    @Override
    public void initView() {
        shopView = findViewById(R.id.mShopName);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data and is filled only through updateWinnerList. initData and the reply
        // both rely on shopView and adapter being set here first.
        adapter = new WinLotteryAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initData(Bundle bundle) {
        // Both values come from the Bundle handed to initData. A missing key gives null, and for
        // the shop name that leaves the text empty.
        shopView.setText(bundle.getString("shop_name"));
        new WinLotteryListPresenter(this, bundle.getString("lottery_winner"));
    }

    @Override
    public void updateWinnerList() {
        adapter.setNewData(presenter.getWinnerList());
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
