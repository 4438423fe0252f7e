/*
 * Presenter for an institution's questions. On bind it builds a fresh request for the institution
 * id given at construction, sends it once and stores the answer. The view reads that answer
 * through getListData after updateListView.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the checked questions to an institution.
 */
public class InsQuestionListPresenter implements InsQuestionListContract.Presenter {
    private InsQuestionListContract.View view;
    private final int agid;
    private List<GetGovernInsQuestionResult> activeList;

    public InsQuestionListPresenter(InsQuestionListContract.View view, int agid) {
        this.view = view;
        this.agid = agid;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqGovernInsQuestion request = new ReqGovernInsQuestion();
        request.setAgid(agid);
        // ischecked is set to 1 on every request; this presenter never asks for any other value.
        request.setIschecked(1);
        // Fixed at page 1 with size 20, and no method asks for more pages, so only the first page
        // of at most 20 questions is ever requested.
        request.setPageindex(1);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsQuestionList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernInsQuestionResult>(true) {
            @Override
            void onList(ArrayList<GetGovernInsQuestionResult> data) {
                activeList = data;
                view.updateListView();
            }

            @Override
            void onEmpty() {
                view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsQuestionResult> getListData() {
        return activeList;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
