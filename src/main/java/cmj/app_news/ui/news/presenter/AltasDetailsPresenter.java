/*
 * bindPresenter loads the atlas for the current user and keeps the first row as details, which
 * both the view and the collect toggle read. Comments and collection are separate requests through
 * the shared ApiClient. Each one reports to the view only while a view is attached, and onDetach
 * clears it.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Loads an atlas, sends the user's comments on it, and collects it or ends its collection (an
 * atlas is collected as type 6).
 */
public class AltasDetailsPresenter implements AltasDetailsActivityContract.Presenter {
    private static final int COLLECT_TYPE_ATLAS = 6;
    private AltasDetailsActivityContract.View view;
    private final String albumId;
    /**
     * newsId is sent only with the collect request; the details request uses albumId alone.
     */
    private final String newsId;
    private GetAltasDetailsResult details;

    public AltasDetailsPresenter(AltasDetailsActivityContract.View view, String albumId, String newsId) {
        this.view = view;
        this.albumId = albumId;
        this.newsId = newsId;
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        String req = new JSONObject().fluentPut("atlasid", albumId)
                .fluentPut("userid", BaseApplication.getInstance().getUserId()).toJSONString();
        api().getAltasDetails(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAltasDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasDetailsResult> data) {
                // An empty answer leaves details null and the view untouched, and only the first
                // row is used. Details are stored only while a view is attached.
                if (view != null && !data.isEmpty()) {
                    details = data.get(0);
                    view.updateView();
                }
            }
        }, true));
    }

    @Override
    public void addComment(ReqAddComment req) {
        api().addComment(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            // The row data is ignored; success is judged in onProcessResultBean from the whole
            // result, whose msg goes to the view.
            @Override
            public void onProcessResult(ArrayList<Object> data) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                if (view != null && result.isSuccessRequest()) {
                    view.addCommentSuccess(result.msg);
                }
            }
        }));
    }

    /**
     * The server turns the collection over and answers the new state and a message for the user; a
     * refusal puts the box back.
     */
    @Override
    public void requestCollect() {
        // For atlas 12 in news 34 the body carries userid, connectid 12, newsid 34 and connecttype
        // 6.
        String req = new JSONObject().fluentPut("userid", BaseApplication.getInstance().getUserId())
                .fluentPut("connectid", albumId).fluentPut("newsid", newsId)
                .fluentPut("connecttype", COLLECT_TYPE_ATLAS).toJSONString();
        api().collectNews(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAltasDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAltasDetailsResult> data) {
                // Without loaded details there is nothing to update, so the answer is dropped. The
                // flag is stored even when no view is attached, so details stay in step with the
                // server.
                if (details != null && !data.isEmpty()) {
                    details.setIscollection(data.get(0).getIscollection());
                    if (view != null) {
                        // A flag of 1 shows as collected; any other value shows as not collected.
                        view.updateCollect(details.getIscollection() == 1);
                    }
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<GetAltasDetailsResult> result) {
                // The two callbacks split the work: this one only shows the message on success,
                // and otherwise it resends the stored flag, which a failure has left unchanged.
                if (view != null && result.isSuccessRequest()) {
                    view.showToastTips(result.msg, true);
                } else if (view != null && details != null) {
                    view.updateCollect(details.getIscollection() == 1);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public GetAltasDetailsResult getAltasDetailsData() {
        return details;
    }
}
