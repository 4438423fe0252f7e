/*
 * Loads the news of the official whose id was given to the constructor. bindPresenter asks for
 * page 1. Each requestData answer goes through ListCallBack, which replaces activeList and has the
 * view redraw, or shows the empty state when page 1 comes back empty or refused. The view reads
 * the page back through getListData.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernPerson;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an official's news, 20 a page; the latest page is kept.
 */
public class PersonNewsListPresenter implements PersonNewsListContract.Presenter {
    private PersonNewsListContract.View view;
    private final int personId;
    private List<GetNewsListResult> activeList;
    private ReqGovernPerson request;

    public PersonNewsListPresenter(PersonNewsListContract.View view, int personId) {
        this.view = view;
        this.personId = personId;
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
            request = new ReqGovernPerson();
        }
        // The request is reused across pages, so the governor id, page index and size are all
        // rewritten on every call.
        request.setGovernorid(personId);
        request.setPageindex(pageIndex);
        request.setPagesize(20);
        // Only page 1 can show the empty state. A later empty page replaces activeList with an
        // empty list.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonNewsList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetNewsListResult>(pageIndex == 1) {
            @Override
            void onList(ArrayList<GetNewsListResult> data) {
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
    public List<GetNewsListResult> getListData() {
        return activeList;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
