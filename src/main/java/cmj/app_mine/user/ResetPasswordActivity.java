/*
 * Runs a two-step password reset screen. In step one the user enters a phone number, asks the
 * presenter for an SMS code and types it in. In step two the user enters a new password twice. The
 * visibility of phoneInput is the only record of the current step: toNextView and toUpView swap
 * which inputs are shown, and the click and back handlers read that visibility to decide what to
 * do. The presenter is built in initData but is only stored when setPresenter passes it to
 * attachPresenter. Every handler that calls presenter needs that to have happened first.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ResetPasswordContract;
import cmj.app_mine.presenter.ResetPasswordPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.util.PhoneUtil;
import cmj.baselibrary.weight.TopHeadView;

/**
 * 描述：重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View {

    private ResetPasswordContract.Presenter presenter;
    private TopHeadView topHeadView;
    private TextView sendSmsText;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private EditText newPasswordInput;
    private EditText repeatPasswordInput;
    private Button nextButton;
    /**
     * The number captured when the SMS code was requested. The final request uses this value, so
     * editing the phone field after sending has no effect on which number is reset.
     */
    private String phone;
    /**
     * Assigned only by updateTimeView and may still be null, which is why toUpView checks it
     * before cancelling.
     */
    private SmsCountdownTimer timer;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ResetPasswordContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ResetPasswordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_reset_password;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);

        sendSmsText = findViewById(R.id.mPhoneSendSms);
        phoneInput = findViewById(R.id.mPhone);
        smsCodeInput = findViewById(R.id.mPhoneSmsCode);
        newPasswordInput = findViewById(R.id.mNewPassword);
        repeatPasswordInput = findViewById(R.id.mRepeatNewPassword);
        nextButton = findViewById(R.id.mNext);

        sendSmsText.setOnClickListener(this::sendSms);
        nextButton.setOnClickListener(this::onNextClick);
        topHeadView.setLeftImageClickListener(this::onBackClick);
    }

    /**
     * Checks input in order: empty first, then format. The presenter is called only for a
     * non-empty number that PhoneUtil accepts as mobile. The 2 passed with it is forwarded as is.
     */
    private void sendSms(View v) {
        phone = phoneInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            if (PhoneUtil.isMobileNumber(phone)) {
                presenter.sendSmsCode(phone, 2);
            } else {
                showToastTips("输入的手机号有误");
            }
        } else {
            showToastTips("请输入手机号");
        }
    }

    /**
     * Step one compares the typed code with the code the presenter holds, and advances only on a
     * match. Step two validates the passwords and submits.
     */
    private void onNextClick(View v) {
        if (phoneInput.getVisibility() == View.VISIBLE) {
            //第一步：校验验证码
            String smsCode = smsCodeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(smsCode)) {
                if (smsCode.intern().equals(presenter.getSmsCode().intern())) {
                    toNextView();
                } else {
                    showToastTips("验证码有误");
                }
            } else {
                showToastTips("请输入验证码");
            }
        } else {
            //第二步：提交新密码
            if (!newPasswordInput.getText().toString().equals(repeatPasswordInput.getText().toString())) {
                showToastTips("两次密码输入不一致");
                return;
            }
            // Accepts lengths 6 to 12 inclusive. For example, 5 characters are rejected and 12 are
            // accepted.
            if (TextUtils.isEmpty(newPasswordInput.getText()) || newPasswordInput.getText().length() < 6 || newPasswordInput.getText().length() > 12) {
                showToastTips("密码长度在6-12位");
                return;
            }
            ReqFindPassword request = new ReqFindPassword();
            request.setMobile(phone);
            // The code is read again from the field, which is hidden but keeps the value verified
            // in step one.
            request.setCode(smsCodeInput.getText().toString().trim());
            request.setNewpwd(newPasswordInput.getText().toString());

            presenter.resetPassword(request);
        }
    }

    /**
     * The back arrow in step two returns to step one instead of closing the screen.
     */
    private void onBackClick(View v) {
        if (phoneInput.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            toUpView();
        }
    }

    /**
     * 界面跳转到上一步
     */
    @Override
    public void toUpView() {
        // Stops further countdown ticks before the phone and code inputs are shown again.
        if (timer != null) timer.cancel();

        phoneInput.setVisibility(View.VISIBLE);
        sendSmsText.setVisibility(View.VISIBLE);
        smsCodeInput.setVisibility(View.VISIBLE);
        newPasswordInput.setVisibility(View.INVISIBLE);
        repeatPasswordInput.setVisibility(View.INVISIBLE);
        nextButton.setText("下一步");
    }

    @Override
    public void updateTimeView() {
        //显示计时
        timer = new SmsCountdownTimer(1000 * 60 * 2, 1000);
        timer.start();
    }

    @Override
    public void resetPassword() {
        finish();
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }


    public void attachPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void toNextView() {
        phoneInput.setVisibility(View.INVISIBLE);
        sendSmsText.setVisibility(View.INVISIBLE);
        smsCodeInput.setVisibility(View.INVISIBLE);
        newPasswordInput.setVisibility(View.VISIBLE);
        repeatPasswordInput.setVisibility(View.VISIBLE);

        nextButton.setText("确定");
    }

    private class SmsCountdownTimer extends CountDownTimer {

        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Disables resending while counting. Integer division truncates, so 59999 ms remaining
         * displays as 59S.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsText.setEnabled(false);
            sendSmsText.setText((millisUntilFinished / 1000) + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables the send control and restores its label once the full two minutes have
            // elapsed.
            sendSmsText.setEnabled(true);
            sendSmsText.setText("获取验证码");
        }
    }
}
