/*
 * Loads the news column list and the home-page bottom placement for the news view, and reconciles
 * the columns with copies kept in shared preferences. KEY_CHANNEL holds the last server column
 * list, and KEY_CHANNEL_EDIT holds the list the user edited. bindPresenter sends both requests.
 * The column callback either stores the server list outright or, when both keys exist, passes it
 * to mergeColumns. Results are kept in fields that the getters return after view.updateNewsColumn
 * or view.updateBottomPlace is called. Set operations rely on the column type's equals and
 * hashCode, while the matching loops compare cateid with ==.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NewsPresenter implements NewsFragmentContract.Presenter {
    private NewsFragmentContract.View view ;
    private List<GetNextcolumnListResult> newsColumnList;
    private List<HomePageBottomPlaceResult> homePageBottomPlaceList;

    public NewsPresenter(NewsFragmentContract.View view) {
        this.view = view;
        // Only registers with the view; the network requests start when bindPresenter is called.
        this.view.setPresenter(this);
    }
    @Override
    public void bindPresenter() {
        ApiClient.getApiClientInstance(BaseApplication.getInstance())
                .getNextColumnList(new ReqGetNextColumnList(0), new SimpleArrayCallBack<>(view
                        , new ProcessArrayCallBack<GetNextcolumnListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNextcolumnListResult> data) {
                        // Merging needs both cached keys. Otherwise the server list is used as is
                        // and saved under KEY_CHANNEL only, and KEY_CHANNEL_EDIT is not written in
                        // that branch.
                        if(SharedPrefsUtils.getInstance().contains(CommonConstants.KEY_CHANNEL)
                                &&SharedPrefsUtils.getInstance().contains(CommonConstants.KEY_CHANNEL_EDIT)){
                            mergeColumns(data);
                        }else{
                            SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL, com.alibaba.fastjson.JSON.toJSONString(data));
                            newsColumnList=data;
                            view.updateNewsColumn();
                        }
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult bean) {
                        super.onProcessResultBean(bean);
                        // The success or error layout depends only on the response flag, not on
                        // whether onProcessResult ran.
                        if(!bean.isSuccessRequest()){
                            view.showErrorState();
                        }else{
                            view.showSuccessLayout();
                        }
                    }
                },true));
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getHomePageBottomPlace("{}"
                ,    new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<HomePageBottomPlaceResult>() {
                    @Override
                    public void onProcessResult(ArrayList<HomePageBottomPlaceResult> data) {
                        // Stored before updateBottomPlace, so the view can read it straight away
                        // through getHomePageBottomPlaceData.
                        homePageBottomPlaceList=data;
                        view.updateBottomPlace();
                    }
                })
        );

    }

    private void mergeColumns(List<GetNextcolumnListResult> serverColumns) {
        List<GetNextcolumnListResult> storedColumns = com.alibaba.fastjson.JSON.parseArray(SharedPrefsUtils.getInstance().getString(CommonConstants.KEY_CHANNEL), GetNextcolumnListResult.class);//我的本地栏目
        List<GetNextcolumnListResult> editedColumns = com.alibaba.fastjson.JSON.parseArray(SharedPrefsUtils.getInstance().getString(CommonConstants.KEY_CHANNEL_EDIT), GetNextcolumnListResult.class);//本地编辑栏目
        Set<GetNextcolumnListResult>serverSet=new HashSet<>(serverColumns);//服务器上的栏目放入到set集合中
        Set<GetNextcolumnListResult>storedSet=new HashSet<>(storedColumns);//我的栏目放入到set集合中
        Set<GetNextcolumnListResult>editedSet=new HashSet<>(editedColumns);//我的编辑栏目放入到set集合中
        Set<GetNextcolumnListResult>resultSet =new HashSet<>();//存放我的栏目和服务器上栏目的不同
        resultSet.clear();
        // These are server columns not found in the stored server list, and stored columns the
        // server no longer has. If there are none, the edited list is reused unchanged.
        resultSet.addAll(subtract(serverSet, storedSet));
        resultSet.addAll(subtract(storedSet, serverSet));
        if (resultSet.size() > 0) {//如果我的栏目和服务器上的不同
            Set<GetNextcolumnListResult>updatedSet =new HashSet<>();//存放我的栏目和服务器上的栏目相同的
            // A stored column missing from serverSet (by equals) sets the flag at once, so
            // updatedSet is used only when the only differences are server columns absent from the
            // stored list. For example, stored [A1, B2] and server [A1, B2, C3] give resultSet
            // {C3}; C3 matches no stored cateid, so the inner loop reaches the last index and sets
            // takeServerList.
            boolean takeServerList = storedColumns.isEmpty() || !serverSet.containsAll(storedSet);
            // A differing entry whose cateid exists in storedColumns counts as an updated column. If no
            // cateid matches, takeServerList marks a new column. An empty storedColumns, or a stored column the
            // server dropped, sets takeServerList from the start, so the server list is taken.
            for (GetNextcolumnListResult column : resultSet) {//循环遍历不同栏目
                // Columns already in storedColumns by equals are skipped, so only new or changed
                // server entries are matched by cateid.
                if (!storedColumns.contains(column)) {//如果我的栏目中不包含这些不同的栏目
                    for (int j = 0; j < storedColumns.size(); j++) {
                        //如果我的栏目和这些不同的相同,将这些相同放入到相同栏目集合中;如果最后都不相同，做标记
                        if (storedColumns.get(j).getCateid() == column.getCateid()) {
                            updatedSet.add(column);
                            break;
                        }
                        if ((j == storedColumns.size() - 1)) {
                            takeServerList = true;
                            break;
                        }
                    }
                }
            }
            // The full server list is stored here, before serverColumns is pruned below.
            SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL,com.alibaba.fastjson.JSON.toJSONString(serverColumns));
            //如果不相同 以服务器上的栏目为准 并去掉编辑时删除的栏目
            if (takeServerList) {
                resultSet.clear();
                // Stored minus edited gives the columns the user removed while editing; for stored
                // {A1, B2} and edited {A1}, B2 is removed from serverColumns by cateid. The result
                // follows the server's order, including any new columns.
                resultSet.addAll(subtract(storedSet,editedSet));
                if(resultSet.size()>0){
                    for (GetNextcolumnListResult removedColumn : resultSet) {
                        for (Iterator<GetNextcolumnListResult> iterator = serverColumns.iterator(); iterator.hasNext(); ) {
                            GetNextcolumnListResult serverColumn = iterator.next();
                            if (removedColumn.getCateid() == serverColumn.getCateid()) {
                                iterator.remove();
                            }
                        }
                    }
                    newsColumnList=serverColumns;
                }else{
                    newsColumnList=serverColumns;
                }
                //如果相同 将我的编辑栏目中相同的栏目更新为服务器上的数据
            } else {
                // Updated columns replace their matches in the edited list, keeping the user's
                // order. If updatedSet is empty, newsColumnList keeps its previous value.
                if (updatedSet.size() > 0) {
                    for (GetNextcolumnListResult updatedColumn : updatedSet) {
                        for (int j = 0; j < editedColumns.size(); j++) {
                            GetNextcolumnListResult editedColumn = editedColumns.get(j);
                            if (editedColumn.getCateid() == updatedColumn.getCateid()) {
                                // Collections.replaceAll swaps every element equal to
                                // editedColumn, and the break stops after the first cateid match.
                                Collections.replaceAll(editedColumns, editedColumn, updatedColumn);
                                break;
                            }
                        }
                        // Assigned on every pass of the outer loop, always the same list.
                        newsColumnList=editedColumns;
                    }
                }
            }
            // Writes whatever newsColumnList holds; in the non-taking branch with an empty
            // updatedSet, that is the value left from an earlier call.
            SharedPrefsUtils.getInstance().putString(CommonConstants.KEY_CHANNEL_EDIT,com.alibaba.fastjson.JSON.toJSONString(newsColumnList));
        }else{
            // With no difference from the stored server list, the user's edited list is reloaded
            // unchanged from preferences.
            newsColumnList= com.alibaba.fastjson.JSON.parseArray(SharedPrefsUtils.getInstance().getString(CommonConstants.KEY_CHANNEL_EDIT),GetNextcolumnListResult.class);
        }
        // Reached on every path, so the view always refreshes once a merge finishes.
        view.updateNewsColumn();
    }
    @Override
    public void onDetach() {
        if(view!=null){
            view=null;
        }
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        return newsColumnList;
    }

    @Override
    public List<HomePageBottomPlaceResult> getHomePageBottomPlaceData() {
        return homePageBottomPlaceList;
    }

    /**
     * 获得两个set的差集
     */
    private Set subtract(Set set1, Set set2) {
        Set difference = new HashSet();
        difference.addAll(set1);
        difference.removeAll(set2);
        return difference;
    }
}
