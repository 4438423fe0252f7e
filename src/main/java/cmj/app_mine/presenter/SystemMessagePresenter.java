/*
 * bindPresenter requests the stored user's messages, keeps the list, writes the current time under
 * SystemMessageActivity.TAG and redraws the view. delSystemMessage sends either the all flag or
 * the chosen message ids. On success it calls bindPresenter again, which reloads the list and
 * rewrites that time.
 */
package cmj.app_mine.presenter;

import cmj.app_mine.contract.SystemMessageContract;
import cmj.app_mine.user.SystemMessageActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetSystemMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.SharedPrefsUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The system messages the user has not deleted. Once they are shown, now is kept as the time the
 * user last read them (the 我 tab counts what is newer); after a delete they are loaded again.
 */
public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private SystemMessageContract.View view;
    /**
     * Null until the first answer; replaced whole on each load.
     */
    private List<GetSystemMessageResult> messages;

    public SystemMessagePresenter(SystemMessageContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getSystemMessageList(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetSystemMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetSystemMessageResult> data) {
                messages = data;
                // Written as text in yyyy-MM-dd HH:mm:ss form and before the view check, so the
                // time is updated even if the screen detached while loading.
                SharedPrefsUtils.getInstance().putString(SystemMessageActivity.TAG, DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                if (view != null) {
                    view.updateView();
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public List<GetSystemMessageResult> getSystemMessageData() {
        return messages;
    }

    @Override
    public void delSystemMessage(boolean all, List<GetSystemMessageResult> selected) {
        // With all set, the id array stays empty and the server gets all = 1; otherwise it gets
        // all = 0 with the chosen ids, so two selected messages send two ids.
        JSONArray ids = new JSONArray();
        if (!all) {
            // When nothing is selected, no request is made. selected must not be null in this
            // branch; with all set it is never read.
            if (selected.isEmpty()) {
                return;
            }
            for (GetSystemMessageResult message : selected) {
                ids.add(message.getMsgid());
            }
        }
        JSONObject req = new JSONObject();
        req.put("userid", BaseApplication.getInstance().getUserId());
        req.put("all", all ? 1 : 0);
        req.put("msgids", ids);
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).delSystemMessage(req.toJSONString(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                bindPresenter();
            }
        }));
    }
}
