/*
 * loadTasks fetches today's task log for the logged-in user and is shared with GoldMallPresenter.
 * sum folds that log into MakeGoldData totals. bindPresenter runs both, keeps the list and the
 * totals, and tells the view, which reads them back through the getters.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.MakeGoldContract;
import cmj.app_mine.data.MakeGoldData;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways to earn gold with what the user did of each today, and their sums: the gold earned
 * today, the gold still to earn, and the tasks done (each done as often as a day allows).
 */
public class MakeGoldPresenter implements MakeGoldContract.Presenter {
    private MakeGoldContract.View view;
    private List<GetMakeGoldLogResult> tasks;
    private MakeGoldData sums;

    public MakeGoldPresenter(MakeGoldContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /** Loads today's tasks of the logged-in user and hands them to done. */
    static void loadTasks(BaseView view, ProcessArrayCallBack<GetMakeGoldLogResult> done) {
        // The user id is sent as a JSON string value.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getMakeGoldLog("{\"userid\":\"" + BaseApplication.getInstance().getUserId() + "\"}",
                new SimpleArrayCallBack<>(view, done));
    }

    /**
     * Counts beyond a task's limit earn nothing, because done is capped at the limit. For example,
     * count 5, limit 3 and money 10 give done 3, which adds 30 earned, 0 still to earn and 1 task
     * done. Count 1 on the same task adds 10 earned, 20 to earn and no task done. Totals start
     * from a new MakeGoldData and are int sums, so a very large money times limit could overflow.
     */
    static MakeGoldData sum(List<GetMakeGoldLogResult> tasks) {
        MakeGoldData sums = new MakeGoldData();
        for (GetMakeGoldLogResult task : tasks) {
            int done = Math.min(task.getCount(), task.getLimit());
            sums.setMakedGold(sums.getMakedGold() + done * task.getMoney());
            sums.setUnmakeGold(sums.getUnmakeGold() + (task.getLimit() - done) * task.getMoney());
            sums.setDoTask(sums.getDoTask() + (done == task.getLimit() ? 1 : 0));
        }
        // totalTask is the number of entries, so an empty log gives 0 tasks.
        sums.setTotalTask(tasks.size());
        return sums;
    }

    @Override
    public void bindPresenter() {
        loadTasks(view, new ProcessArrayCallBack<GetMakeGoldLogResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMakeGoldLogResult> data) {
                tasks = data;
                sums = sum(data);
                if (view != null) {
                    view.updateMakeGoldView();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetMakeGoldLogResult> getMakeGoldLogData() {
        return tasks;
    }

    @Override
    public MakeGoldData getMakeGoldData() {
        return sums;
    }
}
