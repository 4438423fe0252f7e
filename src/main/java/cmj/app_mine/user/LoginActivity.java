/*
 * Login screen. Account and password login goes through the presenter, which reads the fields via
 * getAccountContent and getPassword. The QQ, WeChat and Sina buttons share one lazily created
 * OtherLoginUtil. Its success callback stores the message and asks the presenter to log in with
 * it, and the presenter may then call goBindingPhone to start BindingPhoneActivity for a result.
 * Result code 1000 from that screen makes this one finish with 4096. The agreement text is built
 * from HTML whose links are turned into clickable spans routed through UIRouter.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.LoginPresenter;
import cmj.app_mine.contract.LoginContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.OtherLoginUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 描述：登录界面
 */
@RouteNode(path = "/login", desc = "登录")
public class LoginActivity extends BaseActivity implements LoginContract.View, OtherLoginUtil.OtherMessageListener {

    private AppCompatEditText accountEdit, passwordEdit;
    private Button loginButton;

    private LoginContract.Presenter presenter;

    /**
     * Created on the first third-party button click and reused afterwards.
     */
    private OtherLoginUtil otherLoginUtil;//第三方登录工具
    /**
     * Kept from onSuccess so goBindingPhone can pass it to the binding screen.
     */
    private OtherLoginMessage otherLoginMessage;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LoginContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_login;
    }

    @Override
    public void initView() {
        accountEdit = findViewById(R.id.mLoginPhone);
        passwordEdit = findViewById(R.id.mLoginPassword);
        loginButton = findViewById(R.id.mLoginGo);

        loginButton.setOnClickListener(view -> onLoginClick(view));

        findViewById(R.id.mLoginRegister).setOnClickListener(view -> onRegisterClick(view));
        findViewById(R.id.mLoginForget).setOnClickListener(view -> onForgetClick(view));

        findViewById(R.id.mLoginQQ).setOnClickListener(view -> onQqLoginClick(view));
        findViewById(R.id.mLoginWechat).setOnClickListener(view -> onWechatLoginClick(view));
        findViewById(R.id.mLoginSina).setOnClickListener(view -> onSinaLoginClick(view));

        TextView agreementText = findViewById(R.id.mAgreementValue);
        // The two zyrm links become UIRouter targets through toHtmlWithLinks.
        String agreementHtml = "登录即代表同意<a href=\"" + "zyrm://app/agreement?type=11" + "\">《用户使用协议》</a>及<a href=\"" + "zyrm://app/agreement?type=10" + "\">《隐私协议》</a>";
        agreementText.setText(toHtmlWithLinks(agreementHtml));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tap background when a link is pressed.
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    private void onLoginClick(View view) {
        presenter.goLogin();
    }

    private void onRegisterClick(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mine/register", null);
    }

    private static void onForgetClick(View view) {
        ActivityUtils.startActivity(ResetPasswordActivity.class);
    }

    private void onQqLoginClick(View view) {
        // Creates the shared util and registers this screen as its listener only once; the other
        // two login buttons repeat the same check.
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(this);
            otherLoginUtil.setOtherMessageListener(this);
        }
        otherLoginUtil.qqLogin();
    }

    private void onWechatLoginClick(View view) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(this);
            otherLoginUtil.setOtherMessageListener(this);
        }
        otherLoginUtil.wechatLogin();
    }

    private void onSinaLoginClick(View view) {
        if (otherLoginUtil == null) {
            otherLoginUtil = new OtherLoginUtil(this);
            otherLoginUtil.setOtherMessageListener(this);
        }
        otherLoginUtil.sinaLogin();
    }

    public void attachPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public String getAccountContent() {
        return accountEdit.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void goBindingPhone() {
        // Request code 1000; the result is handled in onActivityResult.
        startActivityForResult(BindingPhoneActivity.newIntent(this, otherLoginMessage), 1000);
    }

    /**
     * 开始Activity后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code: 1000 is what BindingPhoneActivity.bindingView sets, and
        // this screen then closes with 4096 for its own caller.
        if(resultCode == 1000){
            setResult(4096);
            finish();
        }
        // Passed on so OtherLoginUtil can handle results of flows it started; skipped when no
        // third-party button has been used.
        if (otherLoginUtil != null) {
            otherLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 三方登录成功回调
     */
    @Override
    public void onSuccess(OtherLoginMessage message) {
        otherLoginMessage = message;
        presenter.goOtherLogin(message);
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and flags, opening the URL
     * through UIRouter and drawing it in base_red_light with no underline.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UIRouter.getInstance().openUri(LoginActivity.this, span.getURL(), null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.base_red_light));
                ds.setUnderlineText(false);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // URLSpan is itself clickable, so leaving it in place would make LinkMovementMethod fire
        // its own click as well as the router one.
        strBuilder.removeSpan(span);
    }

    private CharSequence toHtmlWithLinks(String str) {
        Spanned text = Html.fromHtml(str);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        // Each anchor tag in the parsed HTML shows up as one URLSpan.
        URLSpan[] spans = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans)
            makeLinkClickable(strBuilder, span);
        return strBuilder;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getStatusLayout(int state) {
        return null;
    }
}
