/*
 * Drives the account screens end to end under Robolectric against a TestServer seeded with the
 * single user from MineTests.USER, covering registering, logging in, resetting and changing a
 * password, and binding an outside account to a phone. Each test types into fields and clicks
 * buttons through MineTests helpers, then waits with TestServer.await for a screen to finish or a
 * toast to show, because the server answers off the main flow. SMS codes are read back from the
 * server with smsCode after the send button has been clicked. Password changes are proven by a
 * later login through logIn, which opens a fresh LoginActivity by its route.
 */
package cmj.app_mine;

import static cmj.app_mine.MineTests.awaitToast;
import static cmj.app_mine.MineTests.onTop;
import static cmj.app_mine.MineTests.open;
import static cmj.app_mine.MineTests.smsCode;
import static cmj.app_mine.MineTests.start;
import static cmj.app_mine.MineTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.user.BindingPhoneActivity;
import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.ModifyPasswordActivity;
import cmj.app_mine.user.RegisterActivity;
import cmj.app_mine.user.ResetPasswordActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.TestServer;

import com.evvovo.ui.AgreementActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A fresh server per test holds only MineTests.USER, so users registered and passwords changed
     * in one test never reach the next.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + MineTests.USER + "]}");

    /**
     * Returns right after the click without waiting, so callers must await isFinishing or a toast
     * themselves.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = open("zyrm://mine/login", LoginActivity.class);
        type(login, R.id.mLoginPhone, phone);
        type(login, R.id.mLoginPassword, password);
        login.findViewById(R.id.mLoginGo).performClick();
        return login;
    }

    /** What a tap on the first agreement link starts: the link's first ClickableSpan is what a tap fires. */
    private static Intent tapAgreement(Activity screen) {
        TextView view = screen.findViewById(R.id.mAgreementValue);
        Spanned text = (Spanned) view.getText();
        // The bracket marks where the link text starts, and a zero-length span query at that
        // offset returns the spans covering it.
        int at = text.toString().indexOf("《");
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(view);
        // Robolectric's getNextStartedActivity removes the intent it returns, so a second call
        // would not see it again.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void newUserRegistersWithTheLoggedCodeThenLogsIn() {
        RegisterActivity register = open("zyrm://mine/register", RegisterActivity.class);
        assertEquals(AgreementActivity.class.getName(), tapAgreement(register).getComponent().getClassName());
        type(register, R.id.mLoginPhone, "13900000002");
        // The send click must come first, since smsCode can only read a code the server issued for
        // this phone.
        register.findViewById(R.id.mRegisterSendSms).performClick();
        type(register, R.id.mLoginSmsCode, smsCode(server, "13900000002"));
        type(register, R.id.mRegisterPassword, "abc123");
        type(register, R.id.mRegisterPasswordSure, "abc123");
        register.findViewById(R.id.mRegisterGo).performClick();
        // Registration counts as done only when the register screen finishes itself.
        TestServer.await(register::isFinishing);

        LoginActivity login = logIn("13900000002", "abc123");
        assertEquals(AgreementActivity.class.getName(), tapAgreement(login).getComponent().getClassName());
        TestServer.await(login::isFinishing);
        // For a user who registered by phone, the asserted locke is that phone number.
        assertEquals("13900000002", BaseApplication.getInstance().getUserInfo().getLocke());
    }

    @Test
    public void smsCodeThatFailsAfterTheRegisterScreenClosedIsOnlyReported() throws Exception {
        // Port 0 binds a free port that accepts connections but never answers; pointAppAt sends
        // the app's requests there.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestServer.pointAppAt(silent.getLocalPort());
            ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
            type(register.get(), R.id.mLoginPhone, "13900000002");
            register.get().findViewById(R.id.mRegisterSendSms).performClick();
            // The screen is destroyed while its SMS request is still pending, so the failure
            // arrives after it is gone and must end only in a toast.
            register.destroy();
            // accept blocks until the app's request connects, and closing that connection makes
            // the request fail.
            silent.accept().close();
        }
        awaitToast("网络连接失败，请稍后重试");
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = logIn("13800000001", "654321");
        awaitToast("密码错误");
        // A refused login leaves the login screen open and no session in BaseApplication.
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getInstance().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ResetPasswordActivity reset = start(new android.content.Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class), ResetPasswordActivity.class);
        type(reset, R.id.mPhone, "13800000001");
        reset.findViewById(R.id.mPhoneSendSms).performClick();
        String code = smsCode(server, "13800000001");
        // Waiting for the send button to be disabled means the send was handled before any code is
        // typed.
        TestServer.await(() -> !reset.findViewById(R.id.mPhoneSendSms).isEnabled());
        // Appending a digit gives a code that cannot match, which the screen must reject with a
        // toast.
        type(reset, R.id.mPhoneSmsCode, code + "9");
        reset.findViewById(R.id.mNext).performClick();
        awaitToast("验证码有误");
        type(reset, R.id.mPhoneSmsCode, code);
        reset.findViewById(R.id.mNext).performClick();
        // Only the correct code reveals the new-password fields, and the third click of mNext
        // submits them.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.mNewPassword).getVisibility());
        type(reset, R.id.mNewPassword, "newpass1");
        type(reset, R.id.mRepeatNewPassword, "newpass1");
        reset.findViewById(R.id.mNext).performClick();
        TestServer.await(reset::isFinishing);

        // Logging in with the new password proves the reset reached the server.
        TestServer.await(logIn("13800000001", "newpass1")::isFinishing);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        MineTests.logIn();
        ModifyPasswordActivity modify = open("zyrm://mine/modifypassword", ModifyPasswordActivity.class);
        // A wrong old password must be refused with a toast while the screen stays open.
        type(modify, R.id.mOldPassword, "000000");
        type(modify, R.id.mNewPassword, "abcdef");
        type(modify, R.id.mNewRePassword, "abcdef");
        modify.findViewById(R.id.mSure).performClick();
        awaitToast("原密码错误");
        assertFalse(modify.isFinishing());
        // 123456 is the old password this server accepts for the seeded user.
        type(modify, R.id.mOldPassword, "123456");
        modify.findViewById(R.id.mSure).performClick();
        TestServer.await(modify::isFinishing);

        // Logging out first makes the new password prove itself through a real login.
        BaseApplication.getInstance().logout();
        TestServer.await(logIn("13800000001", "abcdef")::isFinishing);
    }

    @Test
    public void otherAppAccountIsBoundToAPhoneAndLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // openUri returns true only when the route resolves; the intent it started is then used to
        // build the LoginActivity, so the screen gets the router's extras.
        assertTrue(UIRouter.getInstance().openUri(app, "zyrm://mine/login", null));
        ActivityController<LoginActivity> opened = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LoginActivity login = opened.get();
        onTop(login);
        OtherLoginMessage message = new OtherLoginMessage("qq", "openid-7", "QQ用户", "");
        Intent intent = BindingPhoneActivity.newIntent(login, message);
        // The login screen starts binding for a result with request code 1000 and is paused, as it
        // would be while another screen is on top.
        login.startActivityForResult(intent, 1000);
        opened.pause();
        BindingPhoneActivity bind = start(intent, BindingPhoneActivity.class);
        type(bind, R.id.mPhone, "13900000003");
        bind.findViewById(R.id.mPhoneSendSms).performClick();
        String code = smsCode(server, "13900000003");
        TestServer.await(() -> !bind.findViewById(R.id.mPhoneSendSms).isEnabled());
        type(bind, R.id.mPhoneSmsCode, code);
        bind.findViewById(R.id.mNext).performClick();
        TestServer.await(bind::isFinishing);
        assertTrue(BaseApplication.getInstance().isLoggedIn());
        // The outside account's nickname, not a phone, becomes the locke after binding.
        assertEquals("QQ用户", BaseApplication.getInstance().getUserInfo().getLocke());
        // Robolectric does not deliver results between activities built separately, so the bind
        // screen's result code and intent are handed to login here, and after resuming login must
        // have finished.
        shadowOf(login).receiveResult(intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        opened.resume();
        assertTrue(login.isFinishing());
    }
}
