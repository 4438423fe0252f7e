/*
 * Fills one column's screen from four independent requests that bindPresenter sends together: page
 * 1 of the news, then the banner, notice and ad lists. Each answer replaces its own field and
 * triggers its own view update, so they may arrive in any order; the view reads each list through
 * its getter when told. Only the news list is paged, and requestData serves the later pages.
 * onDetach nulls the view and every callback checks it, so late answers still overwrite fields but
 * draw nothing.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a column's news by pages of 10, and its banner, notices and ads; getNewsListData holds the
 * last page loaded.
 */
public class NewsListPresenter implements NewsListFragmentContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private NewsListFragmentContract.View view;
    /**
     * Only the column's id is kept from the column passed in, and every request is keyed by it.
     */
    private final int cateid;
    private List<GetNewsListResult> newsList;
    private List<GetNewsListResult> bannerList;
    private List<GetNewsListResult> noticeList;
    private List<GetNewsAdListResult> adList;

    /**
     * column must not be null, since its id is read here once; view must not be null either.
     */
    public NewsListPresenter(NewsListFragmentContract.View view, GetNextcolumnListResult column) {
        this.view = view;
        this.cateid = column.getCateid();
        this.view.setPresenter(this);
    }

    private ApiClient api() {
        return ApiClient.getApiClientInstance(BaseApplication.getInstance());
    }

    @Override
    public void bindPresenter() {
        requestData(1);
        // One JSON string holding only cateid is shared by the three side requests, since none of
        // them is paged.
        String column = new JSONObject().fluentPut("cateid", cateid).toJSONString();
        api().getNewsBannerList(column, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                bannerList = data;
                if (view != null) {
                    view.updateBannerListView();
                }
            }
        }));
        api().getNewsNoticeList(column, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                noticeList = data;
                if (view != null) {
                    view.updatePublicNoticeView();
                }
            }
        }));
        api().getNewsAdList(column, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsAdListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsAdListResult> data) {
                adList = data;
                if (view != null) {
                    view.updateAdListView();
                }
            }
        }));
    }

    @Override
    public void requestData(int pageIndex) {
        // Example: pageIndex 3 sends cateid, pageindex 3 and pagesize 10.
        String req = new JSONObject().fluentPut("cateid", cateid).fluentPut("pageindex", pageIndex)
                .fluentPut("pagesize", PAGE_SIZE).toJSONString();
        api().getNewsList(req, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNewsListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetNewsListResult> data) {
                // Replaces the previous page, and stays null until the first answer.
                newsList = data;
                if (view != null) {
                    // The page number handed to the view is the one captured from the call that
                    // sent this request, so overlapping requests each report their own page.
                    view.updateNewsListView(pageIndex);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetNewsListResult> getNewsListData() {
        return newsList;
    }

    @Override
    public List<GetNewsListResult> getBannerListData() {
        return bannerList;
    }

    @Override
    public List<GetNewsAdListResult> getAdListData() {
        return adList;
    }

    @Override
    public List<GetNewsListResult> getNoticeData() {
        return noticeList;
    }
}
