/*
 * Shows the daily check-in screen: the user's gold total, a streak progress view, and a
 * seven-column grid of past check-ins. Tapping the sign button asks the presenter to check in. The
 * presenter's data reaches the screen through updataBeanView, which stores signData and updates
 * counts and state, and through updateView, which fills the log grid. updateView reads signData,
 * so updataBeanView must run before it.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.SignLogAdapter;
import cmj.app_mine.contract.SignContract;
import cmj.app_mine.dialog.SignRewardDialog;
import cmj.app_mine.presenter.SignPresenter;
import cmj.app_mine.weight.SignProcessView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 描述：签到
 */
@RouteNode(path = "/usersign", desc = "签到")
public class SignActivity extends BaseActivity implements SignContract.View {

    private SignProcessView signProcessView;
    private TextView totalGoldText;
    private ImageView signButton;
    private TextView unfinishedText;
    private TextView finishedText;
    private RecyclerView recyclerView;

    private SignLogAdapter signLogAdapter;

    private SignRewardDialog rewardDialog;
    private SignContract.Presenter presenter;
    /**
     * Assigned only in updataBeanView, then read by updateView.
     */
    private BaseArrayResult signData;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SignContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses recyclerView only as a handler to reveal the progress view 500 ms later. It relies
        // on initView having assigned recyclerView before initData runs.
        recyclerView.postDelayed(this::showSignProcessView, 500);
        new SignPresenter(this);
    }

    private void showSignProcessView() {
        signProcessView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_sign;
    }

    @Override
    public void initView() {
        signProcessView = findViewById(R.id.mSignProcessView);
        totalGoldText = findViewById(R.id.mSignTotalGold);
        signButton = findViewById(R.id.mSignTodo);
        unfinishedText = findViewById(R.id.mSignUnFinish);
        finishedText = findViewById(R.id.mSignFinish);
        signButton.setOnClickListener(this::onSignClick);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));

        signLogAdapter = new SignLogAdapter(R.layout.mine_layout_sign_log_item);
        recyclerView.setAdapter(signLogAdapter);
    }

    /**
     * The visibility of finishedText serves as the already-signed flag, so repeat taps after a
     * check-in send nothing.
     */
    private void onSignClick(View v) {
        if (finishedText.getVisibility() != View.VISIBLE) {
            presenter.doSign();
        }
    }

    /**
     * presenter对应本view
     */
    public void attachPresenter(SignContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        signLogAdapter.setNewData(presenter.getSignLogData());
        signProcessView.setGold(signData.signgold, signData.serialsigngold);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updataBeanView(boolean isFinished, int extraBeanNum) {
        signData = presenter.getBeanData();

        showLoadingState();
        if (isFinished) {
            finishedText.setVisibility(View.VISIBLE);
            unfinishedText.setVisibility(View.GONE);
        }

        totalGoldText.setText("当前金币:" + (signData.usergold + extraBeanNum));
        signProcessView.setSignDays(presenter.getContuneNum());

        if (extraBeanNum > 0) {
            rewardDialog = new SignRewardDialog();
            // Days remaining until the seven-day streak bonus, and the bonus difference. For
            // example, a streak of 3 gives 4 days left, and serialsigngold 30 with signgold 10
            // gives 20.
            rewardDialog.setRewardInfo(extraBeanNum,7-presenter.getContuneNum(),signData.serialsigngold-signData.signgold);
            rewardDialog.show(getFragmentManager(), SignActivity.class.getSimpleName());
        }
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }


}
