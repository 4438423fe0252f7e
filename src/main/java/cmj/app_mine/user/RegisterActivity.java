/*
 * One form, with phone, SMS code, password, confirmation and referral code fields, either
 * registers a new account or binds a phone number, depending on type. Sending a code starts a
 * 120-second countdown on the send label before the request goes out, and resets it if the server
 * rejects the request. Submitting checks the fields in order, then calls register or bindPhone;
 * success closes the screen. The agreement line is built from HTML whose links are rewritten to
 * open through UIRouter.
 */
package cmj.app_mine.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqRegister;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.PhoneUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/register", desc = "注册")
public class RegisterActivity extends BaseActivity {

    /**
     * 0 selects registration and any other value selects phone binding. The value drives both the
     * title and the submit path.
     */
    @Autowired
    int type = 0;

    private SmsCountDown smsCountDown;
    private TopHeadView topHeadView;
    private TextView sendSmsText;
    private AppCompatEditText phoneInput, smsCodeInput, passwordInput, passwordSureInput, recommendCodeInput;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses topHeadView, which initView assigns, so initView has to run before initData.
        topHeadView.setTitle(type == 0 ? "注册" : "绑定手机号");
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_register;
    }

    @Override
    public void initView() {

        topHeadView = findViewById(R.id.mTopHeadView);
        sendSmsText = findViewById(R.id.mRegisterSendSms);
        phoneInput = findViewById(R.id.mLoginPhone);
        smsCodeInput = findViewById(R.id.mLoginSmsCode);
        passwordInput = findViewById(R.id.mRegisterPassword);
        passwordSureInput = findViewById(R.id.mRegisterPasswordSure);
        recommendCodeInput = findViewById(R.id.mRegisterRecommendCode);
        sendSmsText.setOnClickListener(v -> sendSmsCode(v));
        findViewById(R.id.mRegisterGo).setOnClickListener(v -> onRegisterClick(v));

        TextView tvAgreement = findViewById(R.id.mAgreementValue);

        // Two anchors with router URIs; convertHtmlLinks later turns them into spans that open
        // through the router.
        StringBuilder sb = new StringBuilder();
        sb.append("登录即代表同意")
                .append("<a href=\"").append("zyrm://app/agreement?type=11").append("\">")
                .append("《用户使用协议》").append("</a>")
                .append("及")
                .append("<a href=\"").append("zyrm://app/agreement?type=10").append("\">")
                .append("《隐私协议》").append("</a>");

        tvAgreement.setText(convertHtmlLinks(sb.toString()));
        // LinkMovementMethod is what delivers taps to the clickable spans. The transparent
        // highlight colour hides the tint shown while a link is pressed.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(getResources().getColor(R.color.transparent));

    }


     /**
     * 注册发送短信
     */
    private void sendSmsCode(View view) {
        // showEmptyError returns true when the field is empty, so the negation means a phone
        // number was entered. A number rejected by PhoneUtil.isMobileNumber returns here, before
        // the countdown starts or any request is sent.
        if (!showEmptyError(phoneInput, "手机号不能为空")) {
            if (!PhoneUtil.isMobileNumber(phoneInput.getText())){
                return;
            }
            // The timer is created once and reused; each start() on it begins the full 120-second
            // run again.
            if (smsCountDown == null) {
                smsCountDown = new SmsCountDown(120000, 1000);
            }
            // The countdown starts without waiting for the server, so the label locks on the first
            // tick even if the reply is slow.
            smsCountDown.start();

            ReqSendSmsCode reqSendSmsCode = new ReqSendSmsCode();
            reqSendSmsCode.setMobile(phoneInput.getText().toString());
            reqSendSmsCode.setType(0);
            ApiClient.getApiClientInstance(this)
                    .sendSmsCode(reqSendSmsCode, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                        @Override
                        public void onProcessResult(ArrayList arrayList) {

                        }

                        @Override
                        public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                            // On a rejected request, the server message is shown and the countdown
                            // is stopped early. onFinish is called directly because cancel() does
                            // not invoke it, and onFinish is what re-enables the label and
                            // restores its text. The null check covers a reply that arrives after
                            // onDestroy has cleared the timer.
                            if (!baseArrayResult.isSuccessRequest()) {
                                showToastTips(baseArrayResult.msg);
                                if (smsCountDown == null) return;
                                smsCountDown.onFinish();
                                smsCountDown.cancel();
                            }
                        }
                    }));
        }
    }


    private void onRegisterClick(View view) {
        // Each check stops the chain on an empty field and shows its hint on that field. Fields
        // are checked in the order code, password, confirmation.
        if (!showEmptyError(smsCodeInput, "验证码不能为空")) {
            if (!showEmptyError(passwordInput, "密码不能为空")) {
                if (!showEmptyError(passwordSureInput, "确认密码不能为空")) {
                    // Only matching passwords reach a request; the type set at launch decides
                    // between register and bindPhone.
                    if (checkPasswordsMatch(passwordInput, passwordSureInput))
                        if (type == 0) {
                            register();
                        } else {
                            bindPhone();
                        }
                }
            }
        }
    }

    /**
     * 注册
     */
    private void register() {
        ReqRegister request = new ReqRegister();
        request.setMobile(phoneInput.getText().toString());
        request.setCode(smsCodeInput.getText().toString());
        request.setPassword(passwordInput.getText().toString());
        // All four values are sent exactly as the fields hold them, without trimming.
        request.setReferralcode(recommendCodeInput.getText().toString());
        ApiClient.getApiClientInstance(this).goRegister(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // A null result counts as failure. Success shows a toast and closes the screen;
                // failure shows a fixed message and leaves the form filled in.
                if (baseArrayResult != null && baseArrayResult.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    RegisterActivity.this.finish();
                } else {
                    showToastTips("注册失败", false);
                }
            }
        }));
    }


    /**
     * 绑定手机号请求
     */
    private void bindPhone() {
        // Builds the same ReqRegister as register and sends it through goRegister. Only the
        // failure toast differs: it shows the server's msg when a result is present and the fixed
        // text otherwise.
        ReqRegister request = new ReqRegister();
        request.setMobile(phoneInput.getText().toString());
        request.setCode(smsCodeInput.getText().toString());
        request.setPassword(passwordInput.getText().toString());
        request.setReferralcode(recommendCodeInput.getText().toString());
        ApiClient.getApiClientInstance(this).goRegister(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList arrayList) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                if (baseArrayResult != null && baseArrayResult.isSuccessRequest()) {
                    showToastTips("注册成功,请前去登录~", true);
                    RegisterActivity.this.finish();
                } else {
                    showToastTips(baseArrayResult != null ? baseArrayResult.msg : "注册失败", false);
                }
            }
        }));
    }

    /**
     * 注册确认密码是否相同的判断
     */
    private boolean checkPasswordsMatch(EditText pw1, EditText pw2) {
        // Compares the raw text, so a trailing space in only one field counts as a mismatch. On a
        // mismatch, the second field's hint text and colour are replaced and false is returned.
        if (!pw1.getText().toString().equals(pw2.getText().toString())) {
            pw2.setHintTextColor(Color.parseColor("#f7605e"));
            pw2.setHint("密码输入不一致");
            return false;
        }
        return true;
    }

    /**
     * 注册输入不能为空的判断
     */
    private boolean showEmptyError(EditText editText, String hint) {
        // True means empty. The text is trimmed first, so a field holding only spaces also counts
        // as empty and gets the hint.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setHintTextColor(Color.parseColor("#f7605e"));
            editText.setHint(hint);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish restores the label and cancel stops further ticks. Setting the field to null
        // lets a late SMS reply see null and return without touching the timer.
        if (smsCountDown != null) {
            smsCountDown.onFinish();
            smsCountDown.cancel();
            smsCountDown = null;
        }
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same start, end and flags. Removing the
     * original leaves the new span as the only clickable span on that range. A tap therefore opens
     * the URL through UIRouter instead of through the URLSpan's own click handling.
     */
    private void bindUrlSpanClick(SpannableStringBuilder ssBuilder, final URLSpan span) {
        int start = ssBuilder.getSpanStart(span);
        int end = ssBuilder.getSpanEnd(span);
        int flags = ssBuilder.getSpanFlags(span);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UIRouter.getInstance().openUri(RegisterActivity.this, span.getURL(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in base_red_light with no underline.
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);
            }
        };

        ssBuilder.setSpan(clickableSpan, start, end, flags);
        ssBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML into styled text and copies it into a SpannableStringBuilder so spans can be
     * swapped. It then rewrites every URLSpan found across the whole text; the agreement string
     * yields two.
     */
    private CharSequence convertHtmlLinks(String html){
        Spanned sp = Html.fromHtml(html);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(sp);
        URLSpan urlSpans[] = ssBuilder.getSpans(0, sp.length(), URLSpan.class);

        for (final URLSpan span : urlSpans) {
            bindUrlSpanClick(ssBuilder, span);
        }

        return ssBuilder;
    }

    private class SmsCountDown extends CountDownTimer {
        public SmsCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsText.setEnabled(false);
            // Integer division drops the fraction, so 45600 ms left shows "45S". Each tick also
            // keeps the label disabled.
            sendSmsText.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            sendSmsText.setEnabled(true);
            sendSmsText.setText("获取验证码");
        }
    }
}
