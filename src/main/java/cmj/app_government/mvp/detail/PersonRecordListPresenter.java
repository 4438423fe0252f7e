/*
 * Loads all records of the official whose id was given to the constructor, with no paging.
 * bindPresenter builds a fresh request each time and sends it. ListCallBack then replaces
 * activeList and has the view redraw, or it shows the empty state and activeList keeps what it
 * had. The view reads the records through getListData.
 */
package cmj.app_government.mvp.detail;

import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernPerson;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an official's records.
 */
public class PersonRecordListPresenter implements PersonRecordListContract.Presenter {
    private PersonRecordListContract.View view;
    private final int personId;
    /**
     * Starts empty so getListData never returns null before the first answer arrives.
     */
    private List<GetGovernPersonRecordResult> activeList;

    public PersonRecordListPresenter(PersonRecordListContract.View view, int personId) {
        this.view = view;
        this.personId = personId;
        this.activeList = new ArrayList<>();
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        ReqGovernPerson request = new ReqGovernPerson();
        request.setGovernorid(personId);
        // Passing true treats every answer as a first page.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getGovernPersonRecordList(request, new SimpleArrayCallBack<>(view, new ListCallBack<GetGovernPersonRecordResult>(true) {
            @Override
            void onList(ArrayList<GetGovernPersonRecordResult> data) {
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
    public List<GetGovernPersonRecordResult> getListData() {
        return activeList;
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
