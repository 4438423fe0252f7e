/*
 * Supplies the search screen with hot words from the server and a search history stored as a JSON
 * string array in shared preferences under "key_history". bindPresenter requests the top ten hot
 * words and, if a history exists, asks the view to refresh its history list. getSearchHistoryData
 * reparses the stored history into a cached list, which removeHistory then edits and writes back.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMessagePresenter implements SearchMessageContract.Presenter {
    private SearchMessageContract.View view;
    private final String historyKey ="key_history";
    private List<String> searchHistoryList;
    private List<GetSearchHotWordResult> searchHotWordList;

    public SearchMessagePresenter(SearchMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(view.getContexts())
                 .getSearchHotWord("{\"topnum\":10}"
                         ,new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSearchHotWordResult>() {
                     @Override
                     public void onProcessResult(ArrayList<GetSearchHotWordResult> data) {
                         searchHotWordList=data;
                         view.updateSearchHotWordView();
                     }
                 },true));
        // The history is refreshed only when the key exists; removeHistory deletes the key when
        // the last entry goes.
        if(SharedPrefsUtils.getInstance().contains(historyKey)){
            view.updateSearchHistoryList();
        }
    }

    @Override
    public void onDetach() {
        if(view!=null){
            view=null;
        }
    }

    @Override
    public List<String> getSearchHistoryData() {
        // Reparses on every call and replaces the cache, so removeHistory works on the list from
        // the latest call here.
        searchHistoryList= com.alibaba.fastjson.JSONArray.parseArray(SharedPrefsUtils.getInstance().getString(historyKey),String.class);
        return searchHistoryList ;
    }

    @Override
    public List<GetSearchHotWordResult> getSearchHotWordData() {
        return searchHotWordList;
    }

    @Override
    public void removeHistory(int position) {
        // Removing the last entry deletes the key instead of saving an empty array, so
        // bindPresenter skips the history refresh next time.
        if(searchHistoryList.size()==1){
            searchHistoryList=new ArrayList<>();
            SharedPrefsUtils.getInstance().remove(historyKey);
        }else{
            searchHistoryList.remove(position);
            SharedPrefsUtils.getInstance().putString(historyKey,com.alibaba.fastjson.JSON.toJSONString(searchHistoryList));
        }
        view.updateSearchHistoryList();
    }
}
