/*
 * Tests the profile screen and the screens it opens for a result, each starting from the shared
 * user logged in and the profile opened by its route. A tap becomes a started-for-result intent,
 * and the child screen is started from that intent and driven. The child's result code and intent
 * are then handed back to the profile, as the system does on return. The server rule holds only
 * the shared user; avatar uploads, SMS codes and feedback pass through it, and its log is read for
 * codes and outcomes.
 */
package cmj.app_mine;

import static cmj.app_mine.MineTests.log;
import static cmj.app_mine.MineTests.open;
import static cmj.app_mine.MineTests.start;
import static cmj.app_mine.MineTests.text;
import static cmj.app_mine.MineTests.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import cmj.app_mine.user.FeedbackActivity;
import cmj.app_mine.user.IdAuthenticationActivity;
import cmj.app_mine.user.ModifyPhoneActivity;
import cmj.app_mine.user.ModifyUserNameActivity;
import cmj.app_mine.user.ScanHeaderActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.TestServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + MineTests.USER + "]}");
    private UserMessageActivity profile;

    @Before
    public void openProfile() {
        MineTests.logIn();
        // Runs before each test, so every test starts on a freshly opened profile of the logged-in
        // user.
        profile = open("zyrm://mine/usermessage", UserMessageActivity.class);
    }

    /** Opens the screen that a tap on the profile starts for its result. */
    private ShadowActivity.IntentForResult tap(int id) {
        profile.findViewById(id).performClick();
        // Returns what the tap started for a result; the tests then start the child screen from
        // its intent.
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    private void handBack(ShadowActivity.IntentForResult started, Activity child) {
        // Passes both the result code and the result intent, because rename and phone change send
        // their data back in the intent.
        shadowOf(profile).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void pickedAvatarIsUploadedAndItsUrlStored() throws Exception {
        ShadowActivity.IntentForResult started = tap(R.id.mUserHeader);
        ScanHeaderActivity scan = start(started.intent, ScanHeaderActivity.class);
        // The right title opens the picker dialog; executePendingTransactions makes it findable by
        // its tag straight away.
        scan.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        scan.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) scan.getFragmentManager().findFragmentByTag(ScanHeaderActivity.class.getSimpleName());
        dialog.getView().findViewById(R.id.mAlbum).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        // The album choice asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        byte[] content = {1, 2, 3, 4, 5};
        // The picked image is a five-byte file in the app's cache, and the upload has to keep
        // those exact bytes.
        Files.write(picked.toPath(), content);
        // A successful gallery result with the file's URI makes the screen upload it and keep the
        // URL the server returns.
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // headImageUrl reads "null" until the field is set, so waiting for an http prefix waits
        // for the upload to finish.
        TestServer.await(() -> headImageUrl(scan).startsWith("http"));
        scan.onBackPressed();
        handBack(started, scan);

        String url = BaseApplication.getInstance().getUserInfo().getHeadimg();
        // After the hand-back, the user info holds the same URL the avatar screen received.
        assertEquals(headImageUrl(scan), url);
        try (InputStream in = new URL(url).openStream()) {
            // Fetching that URL has to return exactly the five bytes that were written.
            assertArrayEquals(content, readAll(in));
        }
    }

    @Test
    public void newPhoneIsCheckedWithItsSmsCodeAndShown() {
        ShadowActivity.IntentForResult started = tap(R.id.mUserTel);
        ModifyPhoneActivity modify = start(started.intent, ModifyPhoneActivity.class);
        type(modify, R.id.mNewPhone, "13900000004");
        modify.findViewById(R.id.mNewsPhoneSendSms).performClick();
        String code = MineTests.smsCode(server, "13900000004");
        // The send button turns disabled once the code is sent; waiting for this keeps the steps
        // in the screen's order before the code is typed.
        TestServer.await(() -> !modify.findViewById(R.id.mNewsPhoneSendSms).isEnabled());
        type(modify, R.id.mNewPhoneSmsCode, code);
        modify.findViewById(R.id.mNext).performClick();
        // With the matching code, Next finishes the screen at once, so no wait is needed.
        assertTrue(modify.isFinishing());
        handBack(started, modify);
        // The profile masks the middle four digits of the new number, while the stored account
        // keeps it whole.
        assertEquals("139****0004", text(profile, R.id.mUserTel));
        assertEquals("13900000004", BaseApplication.getInstance().getUserInfo().getAccount());
    }

    @Test
    public void userWithoutANameSharesTheApp() {
        // A null name must not stop sharing; the share dialog is added under the profile's local
        // class name.
        BaseApplication.getInstance().getUserInfo().setLocke(null);
        profile.findViewById(R.id.mShareBtn).performClick();
        profile.getFragmentManager().executePendingTransactions();
        assertTrue(profile.getFragmentManager().findFragmentByTag(profile.getLocalClassName()).isAdded());
    }

    @Test
    public void logoutForgetsTheUserAndTellsTheCaller() {
        // A rename first, so the logout below happens after the profile has a change to report.
        ShadowActivity.IntentForResult started = tap(R.id.mUserName);
        ModifyUserNameActivity modify = start(started.intent, ModifyUserNameActivity.class);
        type(modify, R.id.mUserName, "小红");
        modify.findViewById(R.id.mSure).performClick();
        TestServer.await(modify::isFinishing);
        handBack(started, modify);
        profile.findViewById(R.id.mUserExit).performClick();
        assertFalse(BaseApplication.getInstance().isLoggedIn());
        assertTrue(profile.isFinishing());
        // Logout finishes the profile with RESULT_NAME, the code its caller reacts to by reloading
        // the user.
        assertEquals(UserMessageActivity.RESULT_NAME, shadowOf(profile).getResultCode());
    }

    @Test
    public void sexChangeIsStored() {
        profile.findViewById(R.id.mUserSex).performClick();
        profile.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) profile.getFragmentManager().findFragmentByTag(UserMessageActivity.class.getSimpleName());
        // Picking female sets the label to 女 and stores sex 0.
        dialog.getView().findViewById(R.id.mFemale).performClick();
        TestServer.await(() -> "女".equals(text(profile, R.id.mUserSex)));
        assertEquals(0, BaseApplication.getInstance().getUserInfo().getSex());
    }

    @Test
    public void identityCheckShowsTheMaskedNameAndNumber() {
        IdAuthenticationActivity id = open("zyrm://mine/renzheng?mData="
                + Uri.encode("{\"realname\":\"张小明\",\"idCard\":\"410101199001011234\",\"state\":1}"), IdAuthenticationActivity.class);
        assertEquals("张*明", text(id, R.id.mIdentityName));
        // The name keeps its first and last characters, and the ID number keeps its first six and
        // last four digits.
        assertEquals("410101********1234", text(id, R.id.mIdentityCode));
    }

    @Test
    public void textSizePickedInTheSettingsIsTheAppsFontSize() {
        // Started from an explicit intent and not through a route.
        SystemSetActivity settings = start(new Intent(RuntimeEnvironment.getApplication(), SystemSetActivity.class), SystemSetActivity.class);
        assertEquals("中", text(settings, R.id.mSystemFontMsg));
        settings.findViewById(R.id.mSystemFontLayout).performClick();
        settings.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag(settings.getLocalClassName());
        ListView list = dialog.getView().findViewById(cmj.baselibrary.R.id.mListView);
        // Clicks the item at position 3 of the dialog's list, which the assertions tie to the
        // label 特大 and a font size of 20.
        list.performItemClick(list, 3, 3);
        assertEquals("特大", text(settings, R.id.mSystemFontMsg));
        assertEquals(20, BaseApplication.getInstance().getFontSize());
    }

    @Test
    public void feedbackIsSent() {
        FeedbackActivity feedback = start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class), FeedbackActivity.class);
        type(feedback, R.id.content, "字太小");
        feedback.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        TestServer.await(feedback::isFinishing);
        // Feedback counts as sent when the server log records state 1 for it.
        assertTrue(log(server).contains("sendFeedback -> state 1"));
    }

    private static String headImageUrl(ScanHeaderActivity scan) {
        try {
            // The URL lives only in a private field of the screen, so it is read by reflection.
            Field field = ScanHeaderActivity.class.getDeclaredField("headImageUrl");
            field.setAccessible(true);
            // String.valueOf turns an unset field into "null", so callers can use startsWith
            // without a null check.
            return String.valueOf(field.get(scan));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns -1 at the end of the stream, which ends the loop; each pass appends only
        // the n bytes actually read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
