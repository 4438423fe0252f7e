/*
 * Loading happens once, in bindPresenter, and there is no paging. The whole list arrives in one
 * answer, is kept in columns and is announced through updateChannelTagView while a view is
 * attached.
 */
package cmj.app_news.ui.news.presenter;

import cmj.app_news.ui.news.contract.ChannelTagContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGetNextColumnList;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the server's columns for the channel editor.
 */
public class ChannelTagPresenter implements ChannelTagContract.Presenter {
    private ChannelTagContract.View view;
    private List<GetNextcolumnListResult> columns;

    public ChannelTagPresenter(ChannelTagContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // ReqGetNextColumnList is built with 0 as it stands, and the answer is stored whole.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getNextColumnList(new ReqGetNextColumnList(0),
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetNextcolumnListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetNextcolumnListResult> data) {
                        columns = data;
                        if (view != null) {
                            view.updateChannelTagView();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        // After detach an answer is still stored, so getNewsColumnList may return data for a view
        // that is gone.
        view = null;
    }

    @Override
    public List<GetNextcolumnListResult> getNewsColumnList() {
        // This is null until the first answer arrives.
        return columns;
    }
}
