/*
 * Settings screen where the user picks a body font size and a speech voice from lazily built pick
 * dialogs, toggles push notifications, and opens feedback, agreement pages and a QR code dialog.
 * initView binds the views and wires the click and check listeners. initData reads those views, so
 * it must run after initView; it builds a SystemSetPresenter and syncs the push switch with the
 * stored flag. A picked value goes to its label and then to the presenter, and updateView pulls
 * both values back from the presenter. Push changes are stored through AccountUtils, not through
 * the presenter.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.dialog.QRCodeDialog;
import cmj.app_mine.presenter.SystemSetPresenter;
import cmj.app_mine.contract.SystemSetContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonPickDialog;
import cmj.baselibrary.util.AccountUtils;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.ImageLoader;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Arrays;

public class SystemSetActivity extends BaseActivity implements SystemSetContract.View {

    private TextView fontLayout, fontMsg;
    private TextView voiceLayout, voiceMsg;
    private TextView aboutLayout, feedbackLayout;

    private CheckBox pushSwitch, imageSwitch, videoSwitch;

    private ImageView qrImage;

    private ArrayList<String> fontSizes = new ArrayList<>(Arrays.asList("小", "中", "大", "特大"));
    private ArrayList<String> voices = new ArrayList<>(Arrays.asList("普通话男", "普通话女", "普通话（老年男声）", "河南话", "粤语", "四川话", "湖南话", "陕西话", "东北话"));

    private CommonPickDialog fontSizeDialog, voiceDialog;
    private QRCodeDialog qrDialog;

    /**
     * Stays null until setPresenter or attachPresenter runs; both pickers and updateView
     * dereference it.
     */
    private SystemSetContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SystemSetContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here, so the presenter field is filled only if this
        // constructor calls setPresenter with itself.
        new SystemSetPresenter(this);
        fontLayout.setOnClickListener(this::showFontPicker);
        voiceLayout.setOnClickListener(this::showVoicePicker);

        // initView has already attached the check listener, so this fires onPushChanged. The value
        // equals the stored flag, so its guard returns and push is neither started nor stopped.
        pushSwitch.setChecked(AccountUtils.isPushEnabled());
    }

    private void showFontPicker(View view) {
        if (fontSizeDialog == null) {
            // Built once: the preselected value is read from the presenter only on the first open,
            // and later opens reuse the same dialog instance.
            fontSizeDialog = CommonPickDialog.newInstance(fontSizes, "选择正文字号", presenter.getFontSize());
            fontSizeDialog.setOnPickListener(s -> setFontSize(s));
        }
        // The two pick dialogs and the QR dialog all use the activity's local class name as their
        // fragment tag.
        fontSizeDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void setFontSize(String size) {
        // The label is set directly here; a later updateView overwrites it with whatever the
        // presenter reports.
        fontMsg.setText(size);
        presenter.setFontSize(size);
    }

    private void showVoicePicker(View view) {
        if (voiceDialog == null) {
            voiceDialog = CommonPickDialog.newInstance(voices, "选择语音播报声源", presenter.getSpeechVoice());
            voiceDialog.setOnPickListener(s -> setSpeechVoice(s));
        }
        voiceDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void setSpeechVoice(String voice) {
        voiceMsg.setText(voice);
        presenter.setSpeechVoice(voice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_system_set;
    }

    @Override
    public void initView() {
        fontLayout = findViewById(R.id.mSystemFontLayout);
        fontMsg = findViewById(R.id.mSystemFontMsg);
        voiceLayout = findViewById(R.id.mSystemVoiceLayout);
        voiceMsg = findViewById(R.id.mSystemVoiceMsg);

        aboutLayout = findViewById(R.id.mSystemAboutLayout);
        feedbackLayout = findViewById(R.id.mSystemFeedbackLayout);

        pushSwitch = findViewById(R.id.mSystemPushSwitch);
        imageSwitch = findViewById(R.id.mSystemImageSwitch);
        videoSwitch = findViewById(R.id.mSystemVideoSwitch);

        qrImage = findViewById(R.id.mShareQRImg);

        aboutLayout.setOnClickListener(this::openUserAgreement);
        feedbackLayout.setOnClickListener(SystemSetActivity::openFeedback);
        // Tapping the whole row flips the checkbox, which fires onPushChanged, so row taps and
        // direct checkbox taps take the same path.
        findViewById(R.id.mSystemPushLayout).setOnClickListener(this::togglePushSwitch);
        pushSwitch.setOnCheckedChangeListener(SystemSetActivity::onPushChanged);
        findViewById(R.id.mSystemImageLayout).setOnClickListener(this::toggleImageSwitch);
        imageSwitch.setOnCheckedChangeListener(SystemSetActivity::onImageChanged);
        findViewById(R.id.mSystemVideoLayout).setOnClickListener(this::toggleVideoSwitch);
        videoSwitch.setOnCheckedChangeListener(SystemSetActivity::onVideoChanged);
        qrImage.setOnClickListener(this::showQrDialog);

        // The application's QR code value is loaded into the thumbnail once here; showQrDialog
        // reads the same value when it first builds its dialog.
        ImageLoader.loadImage(this, BaseApplication.getInstance().getQrCode(), qrImage, ImageLoader.ImageScaleType.SQUARE);

        findViewById(R.id.mSystemPrivacyProtocol).setOnClickListener(this::openPrivacyProtocol);
        findViewById(R.id.mSystemUserProtocol).setOnClickListener(this::openUserProtocol);
    }

    private void openUserAgreement(View view) {
        // Same agreement URI as the privacy and user protocol rows; only the type query value
        // differs.
        UIRouter.getInstance().openUri(this, "zyrm://app/agreement?type=" + 1, null);
    }

    private static void openFeedback(View view) {
        ActivityUtils.startActivity(FeedbackActivity.class);
    }

    private void togglePushSwitch(View view) {
        pushSwitch.setChecked(!pushSwitch.isChecked());
    }

    /**
     * Example: with push stored on, unchecking calls stopPush with the application instance and
     * only then stores false. Nothing here touches the activity, which is why the method can be
     * static.
     */
    private static void onPushChanged(CompoundButton compoundButton, boolean isChecked) {
        // nothing to do when the stored state already matches
        if (AccountUtils.isPushEnabled() && isChecked || !AccountUtils.isPushEnabled() && !isChecked) return;
        if (isChecked) {
            AccountUtils.startPush(BaseApplication.getInstance());
        } else {
            AccountUtils.stopPush(BaseApplication.getInstance());
        }
        AccountUtils.setPushEnabled(isChecked);
    }

    private static void onImageChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    private static void onVideoChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    private void toggleImageSwitch(View view) {
        imageSwitch.setChecked(!imageSwitch.isChecked());
    }

    private void toggleVideoSwitch(View view) {
        videoSwitch.setChecked(!videoSwitch.isChecked());
    }

    private void showQrDialog(View view) {
        if (qrDialog == null) {
            // The QR value is captured when the dialog is first created; a later change in the
            // application's value does not reach this cached dialog.
            qrDialog = QRCodeDialog.newInstance(BaseApplication.getInstance().getQrCode());
        }
        qrDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void openPrivacyProtocol(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://app/agreement?type=" + 10, null);
    }

    private void openUserProtocol(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://app/agreement?type=" + 11, null);
    }

    public void attachPresenter(SystemSetContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter is invoked only after the field is set, so anything it triggers already
        // sees a non-null presenter here.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // Refreshes both labels from the presenter, replacing any text set directly by setFontSize
        // or setSpeechVoice.
        fontMsg.setText(presenter.getFontSize());
        voiceMsg.setText(presenter.getSpeechVoice());
    }

    @Override
    public View getStatusLayout(int type) {
        return null;
    }
}
