/*
 * Binds a phone number to an account that signed in through a third-party login. newIntent packs
 * the OtherLoginMessage as a parcelable extra, and without it the screen closes straight away.
 * Sending a code checks the number and hands it to the presenter, which calls updateTimeView to
 * start a 120-second countdown on the send button. Next compares the typed code with the
 * presenter's stored code. If they match, it builds a ReqOtherRegister from the login message and
 * the phone, and on success bindingView returns result 1000 to the caller.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.BindingPhonePresenter;
import cmj.app_mine.contract.BindingPhoneContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqOtherRegister;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.PhoneUtil;

/**
 * 功能描述：绑定手机界面。
 */

public class BindingPhoneActivity extends BaseActivity implements BindingPhoneContract.View {

    private TextView sendSmsView;
    private EditText phoneEdit, smsCodeEdit;
    private Button nextButton;

    private BindingPhoneContract.Presenter presenter;
    private SmsCountDownTimer smsTimer;
    private OtherLoginMessage loginMessage;
    /**
     * Captured when a code is sent and reused in the register request, so edits to the field after
     * sending are not submitted.
     */
    private String phone;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((BindingPhoneContract.Presenter) presenter);
    }

    public static Intent newIntent(Context context, OtherLoginMessage loginMessage) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);

        // Stored under the same key that initData reads back with getParcelableExtra.
        intent.putExtra(CommonConstants.KEY_DATA, loginMessage);

        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        loginMessage = getIntent().getParcelableExtra(CommonConstants.KEY_DATA);

        if (loginMessage != null) {
            new BindingPhonePresenter(this);
        } else {
            // No presenter is created when the login message is missing.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_binding_phone;
    }

    @Override
    public void initView() {

        sendSmsView = findViewById(R.id.mPhoneSendSms);
        phoneEdit = findViewById(R.id.mPhone);
        smsCodeEdit = findViewById(R.id.mPhoneSmsCode);
        nextButton = findViewById(R.id.mNext);

        sendSmsView.setOnClickListener(view -> onSendSmsClick(view));

        nextButton.setOnClickListener(view -> onNextClick(view));
    }

    private void onSendSmsClick(View view) {

        phone = phoneEdit.getText().toString().trim();
        // Empty input and an invalid number each get their own toast; only a number accepted by
        // PhoneUtil reaches the presenter.
        if (TextUtils.isEmpty(phone)) {
            showToastTips("请输入手机号");
        } else {
            if (PhoneUtil.isMobileNumber(phone)) {
                presenter.sendSmsCode(phone, 5);
            } else {
                showToastTips("输入的手机号有误");
            }
        }
    }

    private void onNextClick(View view) {

        // The code check runs only while the phone field is visible.
        if (phoneEdit.getVisibility() == View.VISIBLE) {
            String smsCode = smsCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                showToastTips("请输入验证码");
            } else {
                // A mismatch with the code the presenter kept shows a toast and sends nothing.
                if (smsCode.intern().equals(presenter.getSmsCode().intern())) {
                    ReqOtherRegister otherRegister = new ReqOtherRegister();
                    otherRegister.setApp(loginMessage.getApp());
                    otherRegister.setOpenid(loginMessage.getOpenid());
                    otherRegister.setRealname(loginMessage.getRealname());
                    otherRegister.setIcon(loginMessage.getIcon());
                    otherRegister.setCode(presenter.getSmsCode());
                    // Uses the phone stored at send time, not the current text of the field.
                    otherRegister.setUsermobile(phone);
                    presenter.bindingPhone(otherRegister);
                } else {
                    showToastTips("验证码有误");
                }
            }
        }
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }

    public void attachPresenter(BindingPhoneContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateTimeView() {
        // 120000 ms total with a tick every 1000 ms; a new timer is created on each call.
        smsTimer = new SmsCountDownTimer(120000, 1000);
        smsTimer.start();
    }

    @Override
    public void bindingView() {
        // Result code 1000 is the value LoginActivity.onActivityResult checks before closing
        // itself.
        setResult(1000);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Inner class so the ticks can update sendSmsView directly.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsView.setEnabled(false);
            // Integer division drops the milliseconds, e.g. 45300 ms left shows "45S"; the button
            // stays disabled while ticking.
            sendSmsView.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label once the countdown ends.
            sendSmsView.setEnabled(true);
            sendSmsView.setText("获取验证码");
        }
    }
}
