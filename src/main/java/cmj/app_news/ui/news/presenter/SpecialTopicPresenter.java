/*
 * Fetches one special topic by its id when bindPresenter runs and keeps the first returned
 * element. The view is told through updateSpecialTopic and reads the element with
 * getSpecialDetail.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SpecialTopicContract;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Loads a special topic with its columns of news.
 */
public class SpecialTopicPresenter implements SpecialTopicContract.Presenter {
    private SpecialTopicContract.View view;
    private final String specialId;
    private GetSpecialDetailsResult detail;

    public SpecialTopicPresenter(SpecialTopicContract.View view, String specialId) {
        this.view = view;
        this.specialId = specialId;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The client is looked up with the view's context rather than the application's, so
        // bindPresenter must run while the view is attached; after onDetach this line would
        // dereference a null view.
        ApiClient.getApiClientInstance(view.getContext()).getSpecialDetails(new JSONObject().fluentPut("id", specialId).toJSONString(),
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSpecialDetailsResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetSpecialDetailsResult> data) {
                        // An empty answer leaves detail null, and no update is sent to the view.
                        if (view != null && !data.isEmpty()) {
                            detail = data.get(0);
                            view.updateSpecialTopic();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public GetSpecialDetailsResult getSpecialDetail() {
        return detail;
    }
}
