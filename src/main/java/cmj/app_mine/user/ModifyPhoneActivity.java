/*
 * Changes the account's phone number in two steps. The user enters a new number and asks the
 * presenter to send an SMS code. Then the user types the received code, which is compared with the
 * code the presenter holds. On a match, the number is returned to the caller as an activity result
 * and the screen closes. updateTimeView starts a countdown that locks the send label while a code
 * is pending.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPhoneContract;
import cmj.app_mine.presenter.ModifyPhonePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.PhoneUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/modifyphone", desc = "修改手机号")
public class ModifyPhoneActivity extends BaseActivity implements NotifyPhoneContract.View {

    private TopHeadView topHeadView;
    private TextView sendSmsText;
    private EditText newPhoneInput, smsCodeInput;
    private Button nextButton;
    private NotifyPhoneContract.Presenter presenter;
    private SmsCountDown smsCountDown;
    /**
     * Number captured when send was tapped. The next step returns this value, not the current
     * text, so editing the field afterwards does not change what is returned.
     */
    private String phoneNumber;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NotifyPhoneContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new ModifyPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify_phone;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        sendSmsText = findViewById(R.id.mNewsPhoneSendSms);
        newPhoneInput = findViewById(R.id.mNewPhone);
        smsCodeInput = findViewById(R.id.mNewPhoneSmsCode);
        nextButton = findViewById(R.id.mNext);


        sendSmsText.setOnClickListener(view -> onSendSmsClick(view));
        nextButton.setOnClickListener(view -> onNextClick(view));
    }

    private void onSendSmsClick(View view) {
        phoneNumber = newPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastTips("请输入新手机号");
        } else {
            // Only a number accepted by PhoneUtil.isMobileNumber reaches the presenter, together
            // with the fixed argument 4. An empty field and a rejected number each get their own
            // toast.
            if (PhoneUtil.isMobileNumber(phoneNumber))
                presenter.sendSmsCode(phoneNumber, 4);
            else {
                showToastTips("输入的手机号有误");
            }
        }

    }

    private void onNextClick(View view) {
        String smsCode = smsCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            showToastTips("请输入验证码");
            return;
        } else {
            // The check happens on the device: the trimmed input must equal
            // presenter.getNewSmsCode() exactly. A mismatch keeps the screen open so the user can
            // retry.
            if (smsCode.intern().equals(presenter.getNewSmsCode().intern())) {
                showToastTips("手机号修改成功！", true);
                Intent intent = new Intent();
                // The caller receives the new number under EXTRA_PHONE with result code
                // RESULT_PHONE, both taken from UserMessageActivity.
                intent.putExtra(UserMessageActivity.EXTRA_PHONE, phoneNumber);
                setResult(UserMessageActivity.RESULT_PHONE, intent);
                finish();
            } else {
                showToastTips("验证码有误");
                return;
            }
        }

    }

    public void attachPresenter(NotifyPhoneContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Each call builds and starts a new timer of 120000 ms that ticks every 1000 ms, so the send
     * label stays disabled for about two minutes.
     */
    @Override
    public void updateTimeView() {
        smsCountDown = new SmsCountDown(120000, 1000);
        smsCountDown.start();
    }

    @Override
    public View getStatusLayout(int whichOne) {
        return null;
    }

    private class SmsCountDown extends CountDownTimer {
        public SmsCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsText.setEnabled(false);
            // Integer division drops the fraction, so 45600 ms left shows "45S". Each tick also
            // keeps the label disabled until onFinish re-enables it.
            sendSmsText.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            sendSmsText.setEnabled(true);
            sendSmsText.setText("获取验证码");
        }
    }
}
