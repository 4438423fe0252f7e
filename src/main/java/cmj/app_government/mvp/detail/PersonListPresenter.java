/*
 * Loads the officials list page by page for a list view. bindPresenter asks for page 1. Each
 * answer goes through ListCallBack, which is told whether it is page 1, and it either replaces
 * activeList and has the view redraw or shows the empty state.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.PersonListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the officials of the personal hall, 20 a page; the latest page is kept.
 */
public class PersonListPresenter implements PersonListContract.Presenter {
    private PersonListContract.View view;
    private List<GovernPersonListResult> activeList;
    /**
     * Created on first use and then reused. The page index and size are rewritten on every call.
     */
    private ReqCommonOne request;

    public PersonListPresenter(PersonListContract.View view) {
        this.view = view;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void requestData(final int pageIndex) {
        if (request == null) {
            request = new ReqCommonOne();
        }
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        // For example, an empty page 1 leaves activeList unchanged and shows the empty state. An
        // empty page 2 replaces activeList with an empty list and redraws.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GovernPersonListResult>(pageIndex == 1) {
            @Override
            void onList(ArrayList<GovernPersonListResult> data) {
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
    public List<GovernPersonListResult> getListData() {
        return activeList;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
