/*
 * Feedback form whose header's right button, titled "发送", submits it. Empty content shows a
 * tooltip and a toast and stops there. Otherwise a ReqFeedback is built with the user id, the
 * content, an optional email, the app version and a device string, and handed to the presenter.
 * updateView, called by the presenter, thanks the user and closes the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.TooltipCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.presenter.FeedbackPresenter;
import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.TopHeadView;

/**
 * 描述：意见反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackActivityContract.View {

    /**
     * Also serves as the submit control through its right button.
     */
    private TopHeadView topHeadView;//头部，右侧为发送按钮
    private EditText contentEdit, mailEdit;

    private FeedbackActivityContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((FeedbackActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Uses topHeadView found in initView, so initView must have run first.
        topHeadView.setRightTitle("发送");
        topHeadView.setRightClickListener(view -> onSubmitClick(view));

        /**
         * 绑定Presenter
         */
        new FeedbackPresenter(this);
    }

    private void onSubmitClick(View view) {

        if (TextUtils.isEmpty(contentEdit.getText())) {
            TooltipCompat.setTooltipText(contentEdit, "内容为空");
            showToastTips("请输入您的宝贵建议~");
            return;
        }

        ReqFeedback req = new ReqFeedback();
        req.setUserid(BaseApplication.getInstance().getUserId());
        req.setUserfeedback(contentEdit.getText().toString());
        // The email is set only when the field has text; otherwise it is left unset on the
        // request.
        if (!TextUtils.isEmpty(mailEdit.getText())) {
            req.setUseremail(mailEdit.getText().toString());
        }
        req.setClientver(DensityUtil.getVersionName(this));
        // Brand, model and "Android" plus system version joined by '@', e.g.
        // "Brand@Model@Android9".
        req.setDevive(DeviceUtils.getBrand() + "@" + DeviceUtils.getModel() + "@Android" + DeviceUtils.getSystemVersion());

        presenter.sendFeedbackData(req);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        contentEdit = findViewById(R.id.content);
        mailEdit = findViewById(R.id.mail);
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }

    @Override
    public void updateView() {

        // Closes the form after the thanks toast.
        showToastTips("感谢您的反馈！");

        finish();
    }

    public void attachPresenter(FeedbackActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
