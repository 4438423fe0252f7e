/*
 * Loads one show and its comments for the detail screen and sends likes for both. bindPresenter
 * issues two independent requests with the same body, holding the show id and the user id. Each
 * reply is stored and the view is told to redraw that part, which it reads back through
 * getShowData or getCommentList. The two replies can arrive in either order, so either getter may
 * still return null while the other part is drawn. Neither kind of like changes any state held
 * here.
 */
package cmj.app_square.presenter;

import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A show and its comments, by the show's id; likes of the show and of its comments.
 */
public class ShowDetailPresenter implements ShowDetailContract.Presenter {
    private ShowDetailContract.View view;
    /**
     * Fixed at construction; both bind requests use it.
     */
    private final String showId;
    private GetShowListResult show;
    private List<GetCommentListResult> comments;

    public ShowDetailPresenter(ShowDetailContract.View view, String showId) {
        this.view = view;
        this.showId = showId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        JSONObject req = new JSONObject();
        req.put("showid", showId);
        req.put("userid", BaseApplication.getInstance().getUserId());
        ShowPresenter.api().getShowDetail(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetShowListResult> data) {
                // An empty reply leaves show null and the view is not notified. Only the first
                // record is used.
                if (view != null && !data.isEmpty()) {
                    show = data.get(0);
                    view.updateShow();
                }
            }
        }));
        // The comment list uses the same request body. Any reply, even an empty one, replaces
        // comments and refreshes the list.
        ShowPresenter.api().getShowCommentList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> data) {
                comments = data;
                if (view != null) {
                    view.updateCommentList();
                }
            }
        }));
    }

    @Override
    public GetShowListResult getShowData() {
        return show;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return comments;
    }

    @Override
    public void addSupport(ReqShowDel req) {
        // Goes through the shared static helper, so its outcome never comes back to this view.
        ShowPresenter.like(req);
    }

    @Override
    public void addCommentSupport(GetCommentListResult comment) {
        JSONObject req = new JSONObject();
        req.put("commentid", comment.getCommentid());
        req.put("userid", BaseApplication.getInstance().getUserId());
        // The reply is ignored, because the screen raises its own counter before calling this.
        ShowPresenter.api().addShowCommentSupport(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
