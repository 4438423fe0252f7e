/*
 * Presenter for the comments on one piece of information. It registers itself with its view on
 * construction, loads page 1 on bind, and asks the API for later pages by number. Each answer
 * replaces the held list and triggers updateCommentAdapter, so the view reads getCommentList after
 * that call. Posting a comment only reports success and leaves any reload to the view.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernCommentList;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the comments on a piece of information, 20 a page (the latest page is kept), and posts one.
 */
public class InfoCommentPresenter implements InfoCommentListContract.Presenter {
    private InfoCommentListContract.View view;
    private final int infoId;
    private List<GetGovernCommentListResult> commentList;
    /**
     * Created on the first request and reused afterwards, so each call just rewrites the info id,
     * page and size before sending.
     */
    private ReqGovernCommentList request;

    public InfoCommentPresenter(InfoCommentListContract.View view, int infoId) {
        this.view = view;
        this.infoId = infoId;
        this.commentList = new ArrayList<>();
        // Called last, so the view receives a presenter whose fields are already set.
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestCommentData(1);
    }

    @Override
    public void requestCommentData(final int page) {
        if (request == null) {
            request = new ReqGovernCommentList();
        }
        request.setInfoid(infoId);
        request.setPageindex(page);
        request.setPagesize(20);
        // The list callback gets page == 1 as its flag: true for the bind request, false for page
        // 2 onward.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernCommentList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernCommentListResult>(page == 1) {
            @Override
            void onList(ArrayList<GetGovernCommentListResult> data) {
                // Replaces rather than appends: after page 3 loads, the list holds only that
                // page's 20 or fewer comments, so any gathering across pages has to happen in the
                // view's adapter.
                commentList = data;
                view.updateCommentAdapter();
            }

            @Override
            void onEmpty() {
                view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void addComment(ReqGovernAddComent coment) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).addGovernComment(coment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList data) {
                view.addCommentSuccess();
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
