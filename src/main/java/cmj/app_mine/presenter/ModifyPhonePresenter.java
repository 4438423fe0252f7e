/*
 * Gives SmsCodePresenter this screen's view and its timer hook, and exposes the code the server
 * sent for the new phone.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.baselibrary.common.BaseView;

/**
 * A new phone: asks the server to send an SMS code to it; the view compares what the user types
 * with it.
 */
public class ModifyPhonePresenter extends SmsCodePresenter implements NotifyPhoneContract.Presenter {
    private NotifyPhoneContract.View view;

    public ModifyPhonePresenter(NotifyPhoneContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    BaseView smsView() {
        return view;
    }

    @Override
    void onSmsCodeSent() {
        view.updateTimeView();
    }

    @Override
    public String getNewSmsCode() {
        // Empty until a send succeeds; each later send replaces it, so the view compares against
        // the newest code.
        return getSmsCode();
    }
}
