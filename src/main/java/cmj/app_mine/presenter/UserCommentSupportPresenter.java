/*
 * One instance serves either comments or likes, chosen at construction. bindPresenter sends the
 * same user request to the matching list call with one shared answer handler. That handler keeps
 * the list, writes the current time under the matching read-time key and redraws the view. Each
 * getter returns the list only in its own mode, and the delete calls send the item's id with the
 * user id and change nothing locally on success.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.UserCommentSupportContract;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The comments (isComment) or the likes the user's content received; the screen's load state
 * follows the request. Once they are shown, now is kept as the time the user last read them (the
 * 我 tab counts what is newer).
 */
public class UserCommentSupportPresenter implements UserCommentSupportContract.Presenter {
    private UserCommentSupportContract.View view;
    /**
     * Fixed for the life of the presenter; it picks the request, the read-time key and which
     * getter returns data.
     */
    private final boolean isComment;
    /**
     * Null until the first answer; replaced on each bind.
     */
    private List<GetUserCommentSupportResult> items;

    public UserCommentSupportPresenter(UserCommentSupportContract.View view, boolean isComment) {
        this.view = view;
        this.isComment = isComment;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqCommonOne req = new ReqCommonOne();
        req.setUserid(BaseApplication.getInstance().getUserId());
        // Built once and given to whichever call runs, so both modes store the list and the time
        // in the same way.
        ProcessArrayCallBack<GetUserCommentSupportResult> answer = new ProcessArrayCallBack<GetUserCommentSupportResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserCommentSupportResult> data) {
                items = data;
                SharedPrefsUtils.getInstance().putString(isComment ? UserCommentSupportActivity.COMMENT_TAG : UserCommentSupportActivity.SUPPORT_TAG,
                        DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                if (view != null) {
                    view.updateView();
                }
            }
        };
        if (isComment) {
            // The extra true is passed to SimpleArrayCallBack in both branches, unlike the other
            // requests in these presenters.
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserCommentList(req, new SimpleArrayCallBack<>(view, answer, true));
        } else {
            ApiClient.getApiClientInstance(BaseApplication.getInstance()).getUserSupportList(req, new SimpleArrayCallBack<>(view, answer, true));
        }
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetUserCommentSupportResult> getCommentData() {
        // In likes mode this is always null, even after a load.
        return isComment ? items : null;
    }

    @Override
    public List<GetUserCommentSupportResult> getSupportData() {
        return isComment ? null : items;
    }

    @Override
    public void delCommentHistory(GetUserCommentSupportResult comment) {
        // The held list keeps the item after success; a later bind reloads it from the server.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delUserComment(idOf(comment), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    @Override
    public void delSupportHistory(GetUserCommentSupportResult support) {
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delUserSupport(idOf(support), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }
        }));
    }

    private static String idOf(GetUserCommentSupportResult item) {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        // Only the item's id and the user id go in; the same shape serves both comment and like
        // deletes.
        req.put("id", item.getId());
        return req.toJSONString();
    }
}
