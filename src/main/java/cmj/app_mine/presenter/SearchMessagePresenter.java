/*
 * Supplies the search page with hot words from the server and a search history kept in
 * SharedPreferences as a JSON string array. bindPresenter requests the top 10 hot words and
 * refreshes the history list if any history is stored. getSearchHistoryData parses the stored
 * array and keeps it in searchHistory. removeHistory edits that list and writes it back. The view
 * must therefore have read the history before an item is removed.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {

    private SearchMessageContract.View view;
    private List<GetSearchHotWordResult> hotWords;
    /**
     * The SharedPreferences key under which the history is stored as a JSON array of strings.
     */
    private final String historyKey = "key_history";
    private List<String> searchHistory;

    public SearchMessagePresenter(SearchMessageContract.View view) {

        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

        // Asks the server for at most 10 hot words; the result is cached in hotWords and the view
        // redraws from it.
        ApiClient.getApiClientInstance(view.getContexts()).getSearchHotWord("{\"topnum\":10}", new SimpleArrayCallBack<GetSearchHotWordResult>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSearchHotWordResult> result) {
                hotWords = result;
                view.updateSearchHotWordView();
            }
        }, true));

        // The history list is refreshed only when the key exists, since removeHistory deletes the
        // key once the last entry goes.
        if (SharedPrefsUtils.getInstance().contains(historyKey)) {
            view.updateSearchHistoryList();
        }
    }


    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Re-reads storage on every call and replaces the cached list that removeHistory will
        // edit.
        searchHistory = JSONArray.parseArray(SharedPrefsUtils.getInstance().getString(historyKey), String.class);
        return searchHistory;
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return hotWords;
    }

    @Override
    public void removeHistory(int position) {
        // Removing the last entry deletes the key entirely rather than storing an empty array.
        if (searchHistory.size() == 1) {
            searchHistory = new ArrayList<>();
            //移除本地存储的键
            SharedPrefsUtils.getInstance().remove(historyKey);
        } else {
            // Otherwise the item is removed and the whole list is stored again, e.g. ["a","b","c"]
            // with position 1 is saved as ["a","c"].
            searchHistory.remove(position);
            //保存
            String jsonArray = JSON.toJSONString(searchHistory);
            SharedPrefsUtils.getInstance().putString(historyKey, jsonArray);
        }
        // The view is refreshed in both cases.
        view.updateSearchHistoryList();
    }

}
