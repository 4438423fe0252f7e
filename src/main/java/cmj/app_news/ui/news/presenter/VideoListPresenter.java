/*
 * Loads the video list page by page with no filter: bindPresenter asks for page 1, and later pages
 * come through requestData. Each answer replaces the stored list, and the view is told which page
 * it was before reading it through getVideoListData. onDetach nulls the view, so late answers draw
 * nothing.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the videos by pages of 15; getVideoListData holds the last page loaded.
 */
public class VideoListPresenter implements VideoListFragmentContract.Presenter {
    private static final int PAGE_SIZE = 15;
    private VideoListFragmentContract.View view;
    private List<GetVideoListResult> data;

    public VideoListPresenter(VideoListFragmentContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(int page) {
        // Only the page fields are sent; example: page 2 gives pageindex 2 and pagesize 15.
        String req = new JSONObject().fluentPut("pageindex", page).fluentPut("pagesize", PAGE_SIZE).toJSONString();
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getVideoList(req,
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetVideoListResult> result) {
                        data = result;
                        if (view != null) {
                            // page is captured from this call, so each answer reports the page it
                            // was asked for, even when several requests overlap.
                            view.updateVideoListView(page);
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetVideoListResult> getVideoListData() {
        return data;
    }
}
