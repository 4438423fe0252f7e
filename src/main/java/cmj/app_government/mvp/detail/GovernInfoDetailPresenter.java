/*
 * Fetches the detail of one news item for the id given at construction and posts comments on it.
 * bindPresenter starts the load. When the reply arrives, its first entry is kept in detailResult
 * and the view is told to redraw, so getNewsDetailsData returns null until then. onDetach clears
 * the view reference.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernInfoDetail;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GovernInfoDetailPresenter implements GovernInfoDetailContract.Presenter{

    private GovernInfoDetailContract.View view;

    private GetGovernInfoDetailResult detailResult;

    private int infoId;

    public GovernInfoDetailPresenter(GovernInfoDetailContract.View view, int infoId) {
        this.view = view;
        this.infoId = infoId;
        this.view.setPresenter(this);
    }

    @Override
    public GetGovernInfoDetailResult getNewsDetailsData() {
        return detailResult;
    }

    @Override
    public void addComment(ReqGovernAddComent coment) {
        // addCommentSuccess is called only when the server accepted the comment.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernComment(coment,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // This override does not call super. addCommentSuccess fires only on a successful
                // result, and nothing further is done on failure.
                if(resultBean.isSuccessRequest())view.addCommentSuccess();
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // An id of 0 means there is nothing to load, so the view shows a toast and no request is
        // sent.
        if(infoId==0){
            view.showToastTips("新闻走丢啦");
            return;
        }

        ReqGovernInfoDetail request = new ReqGovernInfoDetail();
        request.setInfoid(infoId);
        // When no user id is available, "0" is sent in its place.
        request.setUserid(BaseApplication.getInstance().getUserId()!=null?BaseApplication.getInstance().getUserId():"0");
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInfoDetails(request,new SimpleArrayCallBack<>(view,new ProcessArrayCallBack<GetGovernInfoDetailResult>(){

            @Override
            public void onProcessResult(ArrayList<GetGovernInfoDetailResult> data) {
                // A null or empty reply leaves detailResult unchanged and the view is not updated.
                if(data!=null&&data.size()>0){
                    detailResult = data.get(0);
                    view.updateNewsDetailsView();
                }
            }
        },true));
    }

    @Override
    public void onDetach() {
        if(view!=null){
            view = null;
        }
    }
}
