/*
 * Uses GoldMallDetailPresenter's address loader, handing it this view, and keeps the answered list
 * for getAddressListData after telling the view to redraw.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SelectAddressContract;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses to choose from, loaded again at each bind.
 */
public class SelectAddressPresenter implements SelectAddressContract.Presenter {
    private SelectAddressContract.View view;
    /**
     * Null until the first answer; each answer replaces it whole.
     */
    private List<GetAddressDetailsResult> addresses;

    public SelectAddressPresenter(SelectAddressContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        GoldMallDetailPresenter.loadAddresses(view, new ProcessArrayCallBack<GetAddressDetailsResult>() {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data) {
                // Stored before the view check, so the list is kept even if the screen detached
                // meanwhile.
                addresses = data;
                if (view != null) {
                    view.updateView();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetAddressDetailsResult> getAddressListData() {
        return addresses;
    }
}
