/*
 * Requests one article's details for the current user when bindPresenter runs and keeps the first
 * returned element. The view is told through updateView and then reads the element with
 * getNewsDetails. onDetach drops the view, so a late answer is ignored.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Loads a news article by its id.
 */
public class NewsDetailsPresenter implements NewsDetailsContract.Presenter {
    private NewsDetailsContract.View view;
    private final String newsId;
    private GetNewsDetailsResult details;

    /**
     * Registers with the view at once, so view must not be null; nothing loads until
     * bindPresenter.
     */
    public NewsDetailsPresenter(NewsDetailsContract.View view, String newsId) {
        this.view = view;
        this.newsId = newsId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        String req = new JSONObject().fluentPut("newsid", newsId)
                .fluentPut("userid", BaseApplication.getInstance().getUserId()).toJSONString();
        // This is the only request in these presenters built with the extra true argument to
        // SimpleArrayCallBack.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNewsDetails(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNewsDetailsResult> data) {
                        // An empty answer leaves details null and the view unchanged; unlike the
                        // list presenters, which store first, the answer is not stored at all once
                        // the view is gone.
                        if (view != null && !data.isEmpty()) {
                            details = data.get(0);
                            view.updateView();
                        }
                    }
                }, true));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public GetNewsDetailsResult getNewsDetails() {
        return details;
    }
}
