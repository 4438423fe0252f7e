/*
 * Shows the earn-gold screen: a header with gold earned, gold not yet earned, total gold and
 * today's task progress, above a list of task entries. The presenter is attached through
 * setPresenter and fills both parts through updateMakeGoldView. totalGold does not come from the
 * presenter; it holds the launching intent's totalgold value.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MakeGoldAdapter;
import cmj.app_mine.presenter.MakeGoldPresenter;
import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 赚金币
 */
@RouteNode(path = "/makegold",desc = "赚金币")
public class MakeGoldActivity extends BaseActivity implements MakeGoldContract.View {
    @Autowired(name = "totalgold")
    int totalGold;
    private MakeGoldAdapter taskAdapter;
    private RecyclerView recyclerView;
    private TextView makedGoldText;
    private TextView unmadeGoldText;
    private TextView totalGoldText;
    private TextView todayTaskText;
    private MakeGoldContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        injectPresenter((MakeGoldContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskAdapter = new MakeGoldAdapter();
        // Binding needs recyclerView from initView, and the header views created next must exist
        // before updateMakeGoldView writes into them.
        taskAdapter.bindToRecyclerView(recyclerView);
        taskAdapter.addHeaderView(createHeaderView());
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> onSignItemClick(adapter,view,position));
        // The constructed object is not kept here; the presenter field is set only through
        // setPresenter.
        new MakeGoldPresenter(this);
    }
    private void onSignItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a child click at the first task position opens daily sign-in; every other position
        // does nothing.
        switch (position){
            case 0://每日签到
                UIRouter.getInstance().openUri(this,"zyrm://mine/usersign",null);
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_make_gold;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
    }
    private View createHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.mine_layout_make_gold_header, recyclerView, false);
        makedGoldText = header.findViewById(R.id.mMakedGlodNum);
        unmadeGoldText = header.findViewById(R.id.mUnMakedGlodNum);
        totalGoldText = header.findViewById(R.id.mTotalGlodNum);
        todayTaskText = header.findViewById(R.id.mTodayTask);
        return header;
    }
    public void injectPresenter(MakeGoldContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateMakeGoldView() {
        // The task list is replaced on every update. A null summary leaves the header counts as
        // they were; otherwise, e.g., 2 of 5 tasks done shows "今日任务(2/5)".
        taskAdapter.setNewData(presenter.getMakeGoldLogData());
        MakeGoldData makeGoldData = presenter.getMakeGoldData();
        if(makeGoldData!=null){
            makedGoldText.setText(String.valueOf(makeGoldData.getMakedGold()));
            unmadeGoldText.setText(String.valueOf(makeGoldData.getUnmakeGold()));
            todayTaskText.setText("今日任务("+makeGoldData.getDoTask()+"/"+makeGoldData.getTotalTask()+")");
        }
        // Total gold always comes from the launch argument, not from the presenter's data.
        totalGoldText.setText(String.valueOf(totalGold));
    }

    @Override
    public View getStatusLayout(int viewType) {
        return null;
    }

}
