/*
 * Feeds a report search screen its search history and hot words. bindPresenter asks the server for
 * the top ten hot words and, if a history is stored, tells the view to show it. The view then
 * pulls the list through getSearchHistoryData. That method parses the stored JSON and keeps it in
 * history, where removeHistory edits it and writes it back.
 */
package cmj.app_news.ui.report.presenter;

import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The words searched for among the reports (a JSON list under key_report_history, which the
 * report SearchActivity writes) and the report search's hot words.
 */
public class SearchMessagePresenter implements SearchMessageContract.Presenter {
    private static final String HISTORY_KEY = "key_report_history";
    private SearchMessageContract.View view;
    private List<String> history;
    private List<GetReportSearchHotWordResult> hotWords;

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // Unlike the other calls, the context comes from the view, so bindPresenter must run while
        // the view is attached.
        ApiClient.getApiClientInstance(view.getContexts()).getReportSearchHotWord("{\"topnum\":10}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetReportSearchHotWordResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetReportSearchHotWordResult> data) {
                        hotWords = data;
                        if (view != null) {
                            view.updateSearchHotWordView();
                        }
                    }
                }));
        // Without the key there is nothing to show, so the history list is left untouched.
        if (SharedPrefsUtils.getInstance().contains(HISTORY_KEY)) {
            view.updateSearchHistoryList();
        }
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Read fresh on every call; with no key stored it yields an empty list rather than null.
        history = SharedPrefsUtils.getInstance().contains(HISTORY_KEY)
                ? JSON.parseArray(SharedPrefsUtils.getInstance().getString(HISTORY_KEY), String.class) : new ArrayList<>();
        return history;
    }

    @Override
    public List<GetReportSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    /** The last word gone, the key goes too. */
    @Override
    public void removeHistory(int position) {
        // Works on the list kept by the last getSearchHistoryData call, so that call must come
        // first; position indexes that list.
        history.remove(position);
        // Removing the key, rather than saving an empty list, is what keeps bindPresenter from
        // showing an empty history next time.
        if (history.isEmpty()) {
            SharedPrefsUtils.getInstance().remove(HISTORY_KEY);
        } else {
            // Removing position 0 from ["a","b"] stores ["b"].
            SharedPrefsUtils.getInstance().putString(HISTORY_KEY, JSON.toJSONString(history));
        }
        view.updateSearchHistoryList();
    }
}
