/*
 * Loads recommended, checked questions page by page, starting with page 1 when bindPresenter runs.
 * Each reply is filtered and then replaces activeList, which the view reads through getListData
 * after updateListView. A failed first page makes the view show its empty state. The request
 * object is built once and its fields are reset on every call.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernInsQuestion;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class QuestionListPresenter implements GovernQuestionContract.Presenter{

    private GovernQuestionContract.View view;

    private List<GetGovernInsQuestionResult> activeList;
    private ReqGovernInsQuestion request;

    public QuestionListPresenter(GovernQuestionContract.View view) {
        this.view = view;
        activeList= new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void onDetach() {
        if(view!=null){
            view = null;
        }
    }

    @Override
    public void requestData(final int pageIndex) {
        if(request==null){
            request = new ReqGovernInsQuestion();
        }
        // Both flags are set to 1 on every call and the page size is fixed at 20, so every page
        // asks only for recommended, checked questions.
        request.setIsrecommend(1);
        request.setIschecked(1);
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsQuestionList(request,new SimpleArrayCallBack<GetGovernInsQuestionResult>(view,new ProcessArrayCallBack<GetGovernInsQuestionResult>(){

            @Override
            public void onProcessResult(ArrayList<GetGovernInsQuestionResult> data) {
                ArrayList<GetGovernInsQuestionResult> tempList = new ArrayList<>();
                // Entries whose state is 0 are dropped. For example, a page of 20 that holds 3
                // such entries leaves 17 in activeList, which replaces the previous page instead
                // of extending it.
                for(GetGovernInsQuestionResult result:data){
                    if(result.getState()!=0){
                        tempList.add(result);
                    }
                }
                activeList = tempList;
                view.updateListView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                super.onProcessResultBean(resultBean);
                // Only a failed page 1 triggers getEmptyData. A failed later page leaves the
                // current list in place.
                if(pageIndex==1&&!resultBean.isSuccessRequest()){
                    view.getEmptyData();
                }
            }
        }));

    }

    @Override
    public List<GetGovernInsQuestionResult> getListData() {
        return activeList;
    }


}
