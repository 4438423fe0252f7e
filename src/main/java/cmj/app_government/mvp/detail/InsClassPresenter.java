/*
 * Presenter for the institution classes. On bind it fetches the whole class list in one call,
 * stores it and tells the view to update, or tells it the answer was empty. The view then reads
 * the classes through getListData.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.InsClassConstract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the classes of institutions.
 */
public class InsClassPresenter implements InsClassConstract.Presenter {
    private InsClassConstract.View view;
    private List<GetGovernInsClassResult> activeList;

    public InsClassPresenter(InsClassConstract.View view) {
        this.view = view;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // The request body is null, so the call carries no filter or paging, and the list callback
        // is always given true as its flag.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernInsClassList(null, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernInsClassResult>(true) {
            @Override
            void onList(ArrayList<GetGovernInsClassResult> data) {
                activeList = data;
                view.updateListView();
            }

            @Override
            void onEmpty() {
                view.getEmptyData();
            }
        }));
    }

    @Override
    public List<GetGovernInsClassResult> getListData() {
        return activeList;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
