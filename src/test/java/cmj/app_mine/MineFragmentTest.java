/*
 * Drives the mine tab end to end under Robolectric. The fragment comes from the MineService in the
 * component router and is hosted in a bare BaseActivity2, and the TestServer rule answers from the
 * JSON below while its header and rows are tapped. Each test calls showMineTab first. Most tests
 * then read views through list, which measures and lays out the RecyclerView on every call so that
 * its view holders exist. Screens the tab starts are read from the host's or the application's
 * shadow and started with MineTests.start. Results those screens would send back are passed to the
 * fragment by calling onActivityResult directly.
 */
package cmj.app_mine;

import static cmj.app_mine.MineTests.open;
import static cmj.app_mine.MineTests.smsCode;
import static cmj.app_mine.MineTests.start;
import static cmj.app_mine.MineTests.text;
import static cmj.app_mine.MineTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.adapter.MineAdapter;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.user.AskGovermentActivity;
import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.SignActivity;
import cmj.app_mine.user.UserCollectActivity;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.app_mine.user.UserHistoryActivity;
import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.ModifyUserNameActivity;
import cmj.app_mine.user.RegisterActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.baselibrary.common.BaseActivity2;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.TestServer;
import cmj.componentservice.mine.MineService;

import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.Router;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The data gives the logged-in user six system messages, two comments and three supports, so
     * the notice counts the tests expect add up to eleven. The first nCopies join builds five
     * system entries, each with its own trailing comma, before the sixth. The second builds three
     * supports joined by commas.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + MineTests.USER + "], \"setting\": [{\"contactus\": \"0371-12345678\"}],"
            + " \"systemmessage\": [" + String.join("", Collections.nCopies(5, "{\"addtime\": \"2024-01-01 08:00:00\"},")) + "{\"addtime\": \"2024-01-02 08:00:00\"}],"
            + " \"usercomment\": [{\"id\": 1, \"userid\": 1, \"userlocke\": \"小红\", \"bodys\": \"写得好\", \"imgs\": \"\", \"addtime\": \"2024-01-03 08:00:00\"},"
            + " {\"id\": 2, \"userid\": 1, \"userlocke\": \"小刚\", \"bodys\": \"同意\", \"imgs\": \"\", \"addtime\": \"2024-01-04 08:00:00\"}],"
            + " \"usersupport\": [" + String.join(",", Collections.nCopies(3, "{\"userid\": 1, \"imgs\": \"\", \"addtime\": \"2024-01-05 08:00:00\"}")) + "]}");

    /** A BaseActivity2 host (as MainActivity is) for the 我 tab. */
    public static class Host extends BaseActivity2 {
        @Override
        public int getLayoutId() {
            // The host inflates the tab's own layout and leaves initView and initData empty;
            // showMineTab adds the fragment over it into android.R.id.content.
            return R.layout.mine_fragment_mine;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    /**
     * Built by showMineTab; pausing and resuming it is how the tests bring the user back to the
     * tab.
     */
    private ActivityController<Host> host;
    /**
     * The fragment under test as the service returned it; tests read its view and call its
     * onActivityResult.
     */
    private Fragment mine;

    /** The 我 tab as MainActivity gets it: from the MineService that MineAppLike registered. */
    private void showMineTab() {
        // The fragment is fetched before the host exists and is attached further down with
        // commitNow, so its view exists by the time showMineTab returns.
        mine = ((MineService) Router.getInstance().getService(MineService.class.getSimpleName())).getMineFragment();
        // setup() takes the host through create, start and resume before the fragment is added.
        host = Robolectric.buildActivity(Host.class).setup();
        // Has to come before the first pause below, because that pause reads the task list.
        MineTests.onTop(host.get());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The same pause and resume cycle backToTheTab uses, run once with the fragment attached,
        // so the tab starts as it would be when the user returns to it.
        host.pause().resume();
    }

    /** The tab's list, laid out as the screen would be, so that its header and rows are there. */
    private RecyclerView list() {
        RecyclerView list = mine.getView().findViewById(R.id.mRecyclerView);
        // 1080 by 4000 pixels is tall enough to lay out the header and the rows the tests reach.
        // Without a layout pass, findViewById and findViewHolderForAdapterPosition would find
        // nothing in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private View header(int id) {
        // The lookup goes through the list and not the fragment's root, since the header views
        // live inside the list and appear only once it is laid out.
        return list().findViewById(id);
    }

    private String headerText(int id) {
        return ((TextView) header(id)).getText().toString();
    }

    private void backToTheTab() {
        // Used after a child screen finishes, in place of the system resuming the host.
        host.pause().resume();
    }

    @Test
    public void newUserRegistersLogsInAndIsShownThenLogsOut() {
        showMineTab();
        // Logged out: the login prompt is shown and the user name is hidden.
        assertEquals(View.VISIBLE, header(R.id.mMineLogin).getVisibility());
        assertEquals(View.GONE, header(R.id.mMineUserName).getVisibility());

        header(R.id.mMineLoginTip).performClick();
        // The login tip starts registration from the host activity, so the intent is read from the
        // host's shadow.
        RegisterActivity register = start(shadowOf(host.get()).getNextStartedActivity(), RegisterActivity.class);
        type(register, R.id.mLoginPhone, "13900000002");
        register.findViewById(R.id.mRegisterSendSms).performClick();
        // The code the server logged for this phone after the send tap; smsCode waits until it
        // appears.
        type(register, R.id.mLoginSmsCode, smsCode(server, "13900000002"));
        type(register, R.id.mRegisterPassword, "abc123");
        type(register, R.id.mRegisterPasswordSure, "abc123");
        register.findViewById(R.id.mRegisterGo).performClick();
        // Registration finishes its screen once the server has answered, so the test waits on
        // isFinishing before moving on.
        TestServer.await(register::isFinishing);

        header(R.id.mMineLogin).performClick();
        LoginActivity login = start(shadowOf(host.get()).getNextStartedActivity(), LoginActivity.class);
        type(login, R.id.mLoginPhone, "13900000002");
        type(login, R.id.mLoginPassword, "abc123");
        login.findViewById(R.id.mLoginGo).performClick();
        TestServer.await(login::isFinishing);
        // The header is read only after the tab is resumed, as it is on returning from the login
        // screen.
        backToTheTab();
        assertEquals("13900000002", headerText(R.id.mMineUserName));
        assertEquals(View.GONE, header(R.id.mMineLogin).getVisibility());

        // Opened through the router from the application and not from the fragment, so its result
        // has to be passed to the fragment by hand.
        UserMessageActivity profile = open("zyrm://mine/usermessage", UserMessageActivity.class);
        profile.findViewById(R.id.mUserExit).performClick();
        // Passing the profile's result code switches the header back to the login prompt straight
        // away, before any resume, and it stays that way after backToTheTab.
        mine.onActivityResult(255, shadowOf(profile).getResultCode(), null);
        assertEquals(View.VISIBLE, header(R.id.mMineLogin).getVisibility());
        backToTheTab();
        assertEquals(View.VISIBLE, header(R.id.mMineLogin).getVisibility());
        assertEquals(View.GONE, header(R.id.mMineUserName).getVisibility());
    }

    @Test
    public void changedNameIsShownInTheProfileAndTheHeader() {
        MineTests.logIn();
        showMineTab();
        assertEquals("小明", headerText(R.id.mMineUserName));
        UserMessageActivity profile = open("zyrm://mine/usermessage", UserMessageActivity.class);
        profile.findViewById(R.id.mUserName).performClick();
        // The name row starts the rename screen for a result.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        ModifyUserNameActivity modify = start(started.intent, ModifyUserNameActivity.class);
        type(modify, R.id.mUserName, "大明");
        modify.findViewById(R.id.mSure).performClick();
        TestServer.await(modify::isFinishing);
        // The rename screen's result code and intent go back to the profile, which then shows the
        // new name.
        shadowOf(profile).receiveResult(started.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("大明", text(profile, R.id.mUserName));

        profile.onBackPressed();
        // Going back from the profile and passing its result code to the fragment updates the
        // header without a resume.
        mine.onActivityResult(255, shadowOf(profile).getResultCode(), null);
        assertEquals("大明", headerText(R.id.mMineUserName));
    }

    @Test
    public void badgeSumsTheNoticesUpToTenPlus() {
        MineTests.logIn();
        showMineTab();
        // The counts arrive asynchronously, so the test waits until the badge becomes visible.
        TestServer.await(() -> header(R.id.mMineMessageNum).getVisibility() == View.VISIBLE);
        // Six system, two comment and three support notices make eleven, which is more than ten
        // and is shown as 10+.
        assertEquals("10+", headerText(R.id.mMineMessageNum));
    }

    @Test
    public void nightModeGoesThroughTheHostsOverlay() {
        showMineTab();
        // Each tap flips the application's night mode and the button's label; the second tap
        // restores both.
        header(R.id.mDayNight).performClick();
        assertTrue(BaseApplication.getInstance().isNightMode());
        assertEquals("夜间", headerText(R.id.mDayNight));
        header(R.id.mDayNight).performClick();
        assertFalse(BaseApplication.getInstance().isNightMode());
        assertEquals("日间", headerText(R.id.mDayNight));
    }

    private Intent tapHeader(int id) {
        // Returns the intent the tap started from the host. If nothing was started it is null, and
        // the caller fails at getComponent.
        header(id).performClick();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void shortcutsAndTheUserOpenTheirScreens() {
        MineTests.logIn();
        showMineTab();
        for (int id : new int[]{R.id.mUserHeader, R.id.mMineUserName, R.id.mMineUserLevel}) {
            // The avatar, the name and the level all open the user's dynamics.
            assertEquals(UserDynamicActivity.class.getName(), tapHeader(id).getComponent().getClassName());
        }
        assertEquals(GoldMallActivity.class.getName(), tapHeader(R.id.mMineGoldMall).getComponent().getClassName());
        assertEquals(UserCollectActivity.class.getName(), tapHeader(R.id.mMineCollect).getComponent().getClassName());
        assertEquals(UserHistoryActivity.class.getName(), tapHeader(R.id.mMineHistory).getComponent().getClassName());
        assertEquals(MessageNoticeActivity.class.getName(), tapHeader(R.id.mMineMessage).getComponent().getClassName());
        assertEquals(SignActivity.class.getName(), tapHeader(R.id.mMineSign).getComponent().getClassName());
        // The second row of the adapter's data opens the questions screen.
        tapRow(1);
        assertEquals(AskGovermentActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesShowEachCountOnItsBadgeUntilTheirListIsRead() {
        MineTests.logIn();
        showMineTab();
        TestServer.await(() -> header(R.id.mMineMessageNum).getVisibility() == View.VISIBLE);
        MessageNoticeActivity notice = start(tapHeader(R.id.mMineMessage), MessageNoticeActivity.class);
        // The notice screen shows each kind's count on its own badge: six, two and three.
        assertEquals("6", text(notice, R.id.mSystemNoticeNum));
        assertEquals("2", text(notice, R.id.mCommentNoticeNum));
        assertEquals("3", text(notice, R.id.mSupportNoticeNum));

        notice.findViewById(R.id.mCommentLayout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(notice).getNextStartedActivityForResult();
        UserCommentSupportActivity comments = start(opened.intent, UserCommentSupportActivity.class);
        // The comment list holds the data's two comments.
        assertEquals(2, MineTests.list(comments, R.id.mRecyclerView).getAdapter().getItemCount());
        comments.onBackPressed();
        // Returning from the comment list with its result hides that list's badge.
        shadowOf(notice).receiveResult(opened.intent, shadowOf(comments).getResultCode(), null);
        assertEquals(View.GONE, notice.findViewById(R.id.mCommentNoticeNum).getVisibility());

        // the tab counts anew when it is shown again (MainActivity hides and shows its tabs)
        host.get().getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        // Counted again without the two read comments: 6 + 3 = 9.
        TestServer.await(() -> "9".equals(headerText(R.id.mMineMessageNum)));

        // and when the notice screen closes after a list was read there
        notice.findViewById(R.id.mSupportLayout).performClick();
        opened = shadowOf(notice).getNextStartedActivityForResult();
        UserCommentSupportActivity supports = start(opened.intent, UserCommentSupportActivity.class);
        assertEquals(3, MineTests.list(supports, R.id.mRecyclerView).getAdapter().getItemCount());
        supports.onBackPressed();
        shadowOf(notice).receiveResult(opened.intent, shadowOf(supports).getResultCode(), null);
        notice.onBackPressed();
        // Closing the notice screen hands its result code to the tab, which counts again: with the
        // supports read as well, only the six system notices remain.
        mine.onActivityResult(255, shadowOf(notice).getResultCode(), null);
        TestServer.await(() -> "6".equals(headerText(R.id.mMineMessageNum)));
    }

    private void tapRow(int position) {
        // The list's header takes adapter position 0, so data row n sits at adapter position n +
        // 1. Its view holder exists only because list() lays the list out first.
        list().findViewHolderForAdapterPosition(position + 1).itemView.performClick();
    }

    @Test
    public void clearingTheCacheKeepsTheOtherRows() {
        showMineTab();
        // Data index 2 is the cache row. After the tap its message reads 0KB, while the contact
        // row stays at index 3, so nothing was dropped or reordered.
        tapRow(2);
        MineAdapter adapter = (MineAdapter) list().getAdapter();
        assertEquals("清除缓存", adapter.getData().get(2).getName());
        assertEquals("0KB", adapter.getData().get(2).getMessage());
        assertEquals("联系我们", adapter.getData().get(3).getName());
    }

    @Test
    public void rowsOpenTheOrdersAndTheSettings() {
        showMineTab();
        // These rows start their screens through the application context, so their intents are
        // read from the application's shadow and not the host's.
        Application app = RuntimeEnvironment.getApplication();
        tapRow(0);
        assertEquals(MineGoldOrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tapRow(4);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemSetActivity.class.getName(), settings.getComponent().getClassName());
        Activity opened = start(settings, SystemSetActivity.class);
        // The settings screen started from that intent stays open.
        assertFalse(opened.isFinishing());

        // the orders row's view, given to the 我的问政 row as scrolling does, loses the orders row's spacer
        BaseViewHolder orders = (BaseViewHolder) list().findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, orders.getView(R.id.mMineSpace).getVisibility());
        ((MineAdapter) list().getAdapter()).bindViewHolder(orders, 2);
        assertEquals(View.GONE, orders.getView(R.id.mMineSpace).getVisibility());
    }
}
