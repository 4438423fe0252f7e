/*
 * Tests the user's list screens (collections, reading history, pushes, dynamics, system messages
 * and questions) and the level, wallet, sign and order screens, all opened through their routes. A
 * user of level 7 with 100 gold is logged in before each test. The server data mixes rows of users
 * 1 and 2, so that filtering by user shows in the counts, and pads several lists with generated
 * records so that paging is exercised. Lists are read through loaded and scrollThrough, which lay
 * the screen out and wait until the adapter holds an exact number of rows.
 */
package cmj.app_mine;

import static cmj.app_mine.MineTests.layOut;
import static cmj.app_mine.MineTests.list;
import static cmj.app_mine.MineTests.open;
import static cmj.app_mine.MineTests.row;
import static cmj.app_mine.MineTests.start;
import static cmj.app_mine.MineTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cmj.app_mine.adapter.NewsCollectAdapter;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.user.AskGovermentActivity;
import cmj.app_mine.user.SignActivity;
import cmj.app_mine.user.SystemMessageActivity;
import cmj.app_mine.user.UserCollectActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.app_mine.user.UserHistoryActivity;
import cmj.app_mine.user.UserLevelActivity;
import cmj.app_mine.user.UserOrderActivity;
import cmj.app_mine.user.UserWalletActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserSignLog;
import cmj.baselibrary.network.TestServer;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvovo.ui.WebActivity;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    /** Level 7 with 150 points of 100..200, and 100 gold. */
    private static final String USER = "{\"userid\": 1, \"mobile\": \"13800000001\", \"locke\": \"小明\", \"glevel\": 7, \"gold\": 100,"
            + " \"interal\": 150, \"minintegral\": 100, \"maxintegral\": 200}";

    @Rule
    public TestServer server = new TestServer("{\"user\": [" + USER + ", {\"userid\": 2}],"
            + " \"collect\": [{\"userid\": 1, \"connectid\": \"11\", \"connecttype\": 0, \"newsid\": \"11\", \"conntitle\": \"旧闻\", \"addtime\": \"2024-01-01 08:00:00\"},"
            + " {\"userid\": 1, \"connectid\": \"12\", \"connecttype\": 0, \"newsid\": \"12\", \"conntitle\": \"新闻\", \"addtime\": \"2024-01-02 08:00:00\"},"
            + " {\"userid\": 2, \"connectid\": \"13\", \"connecttype\": 0, \"newsid\": \"13\", \"conntitle\": \"别人的\", \"addtime\": \"2024-01-03 08:00:00\"}" + olderCollects() + "],"
            + " \"scanhistory\": [{\"userid\": 1, \"title\": \"早间新闻\", \"time\": \"2024-03-02 08:00:00\", \"newsid\": \"21\", \"conntype\": 0},"
            + " {\"userid\": 1, \"title\": \"午间新闻\", \"time\": \"2024-03-02 12:00:00\", \"newsid\": \"22\", \"conntype\": 0},"
            + " {\"userid\": 2, \"title\": \"别人读的\", \"time\": \"2024-03-03 08:00:00\", \"newsid\": \"23\", \"conntype\": 0}"
            + records("{\"userid\": 2, \"title\": \"旧闻#\", \"time\": \"2024-03-01 08:00:00\", \"newsid\": \"3#\", \"conntype\": 0}") + "],"
            + " \"push\": [{\"readtime\": \"2024-03-01 08:00:00\", \"sendcontent\": \"推送\", \"connid\": \"40\"}"
            + records("{\"readtime\": \"2024-03-01 08:00:00\", \"sendcontent\": \"推送#\", \"connid\": \"4#\"}") + "],"
            + " \"userdynamic\": [{\"userid\": 1, \"type\": 1, \"conntype\": 2, \"title\": \"投票\", \"activeurl\": \"http://localhost/vote\", \"dotime\": \"2024-03-01 08:00:00\"},"
            + " {\"userid\": 1, \"type\": 2, \"conntype\": 0, \"title\": \"晒图\", \"listimg\": \"\", \"showimgs\": [\"http://localhost/show.jpg\"], \"dotime\": \"2024-03-01 08:00:00\"}"
            + records("{\"userid\": 1, \"type\": 2, \"conntype\": 0, \"title\": \"动态#\", \"dotime\": \"2024-02-01 08:00:00\"}") + "],"
            + " \"systemmessage\": [{\"msgid\": 1, \"message\": \"系统维护\", \"addtime\": \"2024-03-01 08:00:00\"},"
            + " {\"msgid\": 2, \"message\": \"新版上线\", \"addtime\": \"2024-03-02 08:00:00\"}],"
            + " \"question\": [{\"qid\": 1, \"userid\": 1, \"title\": \"路灯坏了\", \"fieldname\": \"城建\", \"createtime\": \"2024-03-01 08:00:00\", \"state\": 2},"
            + " {\"qid\": 2, \"userid\": 2, \"title\": \"别人问的\", \"createtime\": \"2024-03-02 08:00:00\", \"state\": 1}],"
            + " \"agreement\": [{\"type\": 3, \"title\": \"如何升级\", \"bodys\": \"签到、评论可得积分\"}, {\"type\": 3, \"title\": \"等级特权\", \"bodys\": \"等级越高特权越多\"},"
            + " {\"type\": 3, \"title\": \"积分规则\", \"bodys\": \"<p>每日上限100</p>\"}],"
            + " \"setting\": [{\"signgold\": 5, \"serialsigngold\": 20}]}");

    /** Twenty older collections of user 1, so that the collection has a second page. */
    private static String olderCollects() {
        StringBuilder rows = new StringBuilder();
        // i runs from 10 to 29, giving twenty rows with ids 110 to 129. They are older than user
        // 1's two other collections, so they sort after them: 22 collections, of which the first
        // page shows 20.
        for (int i = 10; i < 30; i++) {
            rows.append(", {\"userid\": 1, \"connectid\": \"1").append(i).append("\", \"connecttype\": 0, \"newsid\": \"1").append(i)
                    .append("\", \"conntitle\": \"旧闻").append(i).append("\", \"addtime\": \"2023-01-").append(i).append(" 08:00:00\"}");
        }
        return rows.toString();
    }

    /** 43 records made from a template, each with its number in place of #. */
    private static String records(String template) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 43; i++) {
            // Each record is preceded by a comma, so the result only fits after an existing
            // element of a JSON array. Records 1 to 43 replace every # in the template.
            rows.append(", ").append(template.replace("#", String.valueOf(i)));
        }
        return rows.toString();
    }

    @Before
    public void logIn() {
        // Runs before each test; historyPushesAndPostsGoOnPastAFullLaterPage calls it again to
        // switch back from user 2.
        BaseApplication.getInstance().setUserData(JSON.parseObject(USER, GetMemberMessageResult.class));
    }

    private static BaseQuickAdapter<?, ?> loaded(Activity activity, int rows) {
        RecyclerView list = list(activity, R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for an exact size, so a screen that loads one page too many or too few never
        // satisfies the wait.
        TestServer.await(() -> adapter.getData().size() == rows);
        return adapter;
    }

    private static void tapEdit(Activity activity) {
        // The same header button enters and leaves edit mode, so the tests tap it twice.
        activity.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
    }

    @Test
    public void collectionListsItsPagesAndDeletesTheChosenOneInEditMode() {
        UserCollectActivity collect = open("zyrm://mine/usercollect", UserCollectActivity.class);
        // The first page holds 20 of user 1's 22 collections, newest first; the collection of user
        // 2 is left out.
        NewsCollectAdapter adapter = (NewsCollectAdapter) loaded(collect, 20);
        assertEquals("新闻", adapter.getData().get(0).getConntitle());
        RecyclerView news = collect.findViewById(R.id.mRecyclerView);
        // Scrolling to the last row asks for the next page. Each check lays the screen out again,
        // until the remaining two rows make 22.
        news.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.await(() -> {
            layOut(collect);
            return adapter.getData().size() == 22;
        });
        // Back to the top so that row 0 is laid out for the taps that follow.
        news.scrollToPosition(0);

        tapEdit(collect);
        // In edit mode a tap checks the row instead of opening it, and the delete button counts
        // the checked rows.
        row(collect, news, 0).performClick();
        assertTrue(((CheckedTextView) row(collect, news, 0).findViewById(R.id.mSelect)).isChecked());
        assertEquals("删除(1)", text(collect, R.id.mClearOther));
        collect.findViewById(R.id.mClearOther).performClick();
        TestServer.await(() -> adapter.getData().size() != 22);
        // After the delete the list is loaded again: 21 remain, the first page shows 20 of them,
        // and the newest is now the older 旧闻.
        assertEquals(20, adapter.getData().size());
        assertEquals("旧闻", adapter.getData().get(0).getConntitle());
        tapEdit(collect);
        // Leaving edit mode hides the check boxes again.
        assertEquals(View.GONE, row(collect, news, 0).findViewById(R.id.mSelect).getVisibility());
    }

    @Test
    public void historyListsWhatTheUserReadUnderItsDay() {
        UserHistoryActivity history = open("zyrm://mine/userhistory", UserHistoryActivity.class);
        // Three rows: one header for the day the two reads share, then the two reads; the read of
        // user 2 is left out.
        loaded(history, 3);
        RecyclerView reads = history.findViewById(R.id.mRecyclerView);
        // The header shows the day and the number of reads on it, and the reads follow newest
        // first.
        assertEquals("2024-03-02  阅读了2条新闻", text(row(history, reads, 0), R.id.mType));
        assertEquals("午间新闻", text(row(history, reads, 1), R.id.mTextView));
        assertEquals("早间新闻", text(row(history, reads, 2), R.id.mTextView));
    }

    /** The page of a screen's ViewPager at a position. */
    private static Fragment page(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags its pages as android:switcher, the pager's id and the
        // position, so pages are found by that tag.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position);
    }

    /** The list of a screen's tab, scrolled down until it holds rows. */
    private static void scrollThrough(FragmentActivity screen, int tab, int rows) {
        RecyclerView list = page(screen, tab).getView().findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.await(() -> {
            // Each check scrolls to the last row and lays out again, so every page in turn is
            // asked for until the size is exactly rows.
            list.scrollToPosition(adapter.getItemCount() - 1);
            layOut(screen);
            return adapter.getData().size() == rows;
        });
    }

    @Test
    public void historyPushesAndPostsGoOnPastAFullLaterPage() {
        // User 2 has one read plus 43 generated ones over two days. The 44 pushes carry no user
        // id.
        BaseApplication.getInstance().setUserData(JSON.parseObject("{\"userid\": 2}", GetMemberMessageResult.class));
        UserHistoryActivity history = open("zyrm://mine/userhistory", UserHistoryActivity.class);
        // 46 rows: 44 reads plus one header for each of their two days.
        scrollThrough(history, 0, 46);
        // 45 rows: 44 pushes, all on one day, plus one header.
        scrollThrough(history, 1, 45);
        logIn();
        UserDynamicActivity dynamic = open("zyrm://mine/userdynamic", UserDynamicActivity.class);
        // The posts tab's list appears only after loading, so the test waits for it before
        // scrolling.
        TestServer.await(() -> page(dynamic, 1).getView().findViewById(R.id.mRecyclerView) != null);
        // 44 posts for user 1 (the shown-images post plus 43 generated ones), with no headers.
        scrollThrough(dynamic, 1, 44);
    }

    @Test
    public void pushesOfALoggedOutUserShowTheirSetting() {
        BaseApplication.getInstance().logout();
        UserHistoryActivity history = open("zyrm://mine/userhistory", UserHistoryActivity.class);
        layOut(history);
        // With nobody logged in, the pushes view still shows.
        assertTrue(history.findViewById(R.id.mPush).isShown());
    }

    @Test
    public void dynamicWithOnlyShownImagesShowsTheFirst() throws Exception {
        UserDynamicActivity dynamic = open("zyrm://mine/userdynamic", UserDynamicActivity.class);
        Fragment posts = page(dynamic, 1);
        TestServer.await(() -> {
            layOut(dynamic);
            RecyclerView list = posts.getView().findViewById(R.id.mRecyclerView);
            // Waits until the posts list has laid out a row with an image view.
            return list != null && list.findViewById(R.id.imageView) != null;
        });
        ImageView image = posts.getView().findViewById(R.id.imageView);
        // Glide keeps its request on the view, so a new target over the same view reads it back.
        // The private model field holds what Glide was asked to load: with an empty listimg, that
        // is the first showimgs entry.
        Object request = new DrawableImageViewTarget(image).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("http://localhost/show.jpg", model.get(request));
    }

    @Test
    public void dynamicOpensItsItemAndBackReportsAProfileChange() {
        UserDynamicActivity dynamic = open("zyrm://mine/userdynamic", UserDynamicActivity.class);
        // The first tab holds only the data's type 1 item, the vote.
        loaded(dynamic, 1);
        row(dynamic, dynamic.findViewById(R.id.mRecyclerView), 0).performClick();
        Intent web = shadowOf(dynamic).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the vote opens a WebActivity whose message extra contains the vote's activeurl.
        assertTrue(web.getStringExtra("message").contains("http://localhost/vote"));

        dynamic.findViewById(R.id.mUserIB).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(dynamic).getNextStartedActivityForResult();
        // The profile screen returns RESULT_UPDATED, and the back button passes the same code on
        // as this screen's result.
        shadowOf(dynamic).receiveResult(profile.intent, UserDynamicActivity.RESULT_UPDATED, null);
        dynamic.findViewById(R.id.mBackIB).performClick();
        assertEquals(UserDynamicActivity.RESULT_UPDATED, shadowOf(dynamic).getResultCode());
    }

    @Test
    public void systemMessagesListAndTheChosenOneIsDeleted() {
        SystemMessageActivity messages = open("zyrm://mine/systemmessage", SystemMessageActivity.class);
        BaseQuickAdapter<?, ?> adapter = loaded(messages, 2);
        tapEdit(messages);
        // Rows are newest first, so row 1 is the older message, and the newer one is what remains
        // after the delete.
        row(messages, messages.findViewById(R.id.mRecyclerView), 1).performClick();
        assertEquals("删除(1)", text(messages, R.id.mClearOther));
        messages.findViewById(R.id.mClearOther).performClick();
        TestServer.await(() -> adapter.getData().size() == 1);
        assertEquals("新版上线", text(row(messages, messages.findViewById(R.id.mRecyclerView), 0), R.id.mContent));
        tapEdit(messages);
        assertEquals(View.GONE, row(messages, messages.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mCheckBox).getVisibility());
    }

    @Test
    public void levelAndWalletShowTheUsersFigures() {
        UserLevelActivity level = open("zyrm://mine/userlevel", UserLevelActivity.class);
        // The third tip title is the last text to arrive, so waiting for it means the tips have
        // loaded.
        TestServer.await(() -> "积分规则".equals(text(level, R.id.mLevelTipTitle2)));
        assertEquals("Lv7", text(level, R.id.mLevelStr));
        assertEquals(50, ((ProgressBar) level.findViewById(R.id.mLevelProgress)).getProgress());
        // The expected progress of 50 and 50 points to go both match 150 points lying halfway
        // through the 100 to 200 range.
        assertEquals("已有150积分，再获取50积分升级", text(level, R.id.mLevelMsg));
        // Level 7 falls in the 6 to 10 band, which is marked as reached.
        assertEquals("6-10级 已获得", text(level, R.id.mLevelIconStr1));
        assertEquals("如何升级", text(level, R.id.mLevelTipTitle0));
        // The third agreement body is loaded into the WebView as HTML data.
        assertEquals("<p>每日上限100</p>", shadowOf((WebView) level.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);

        UserWalletActivity wallet = open("zyrm://mine/wallet", UserWalletActivity.class);
        TestServer.await(() -> "100".equals(text(wallet, R.id.mWalletMoney)));
    }

    @Test
    public void signingInRaisesTheGoldAndMarksTodayOnceADay() {
        SignActivity sign = open("zyrm://mine/usersign", SignActivity.class);
        TestServer.await(() -> "当前金币:100".equals(text(sign, R.id.mSignTotalGold)));
        sign.findViewById(R.id.mSignTodo).performClick();
        // Signing adds the setting's signgold of 5: 100 + 5 = 105.
        TestServer.await(() -> "当前金币:105".equals(text(sign, R.id.mSignTotalGold)));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        GetUserSignLog day = null;
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) sign.findViewById(R.id.mRecyclerView)).getAdapter()).getData()) {
            GetUserSignLog log = (GetUserSignLog) item;
            // Today's cell is the entry that is not an isAdd entry and whose day number equals
            // today's day of month.
            if (!log.isAdd() && log.getMouthday() == today) {
                day = log;
            }
        }
        assertEquals(1, day.getIssign());

        // A second tap on the same day must not sign again.
        sign.findViewById(R.id.mSignTodo).performClick();
        SignActivity again = open("zyrm://mine/usersign", SignActivity.class);
        TestServer.await(() -> "当前金币:105".equals(text(again, R.id.mSignTotalGold)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.mSignFinish).getVisibility());
        // Splitting the log at the marker and subtracting one counts the sign calls, which must be
        // exactly one; reopening still shows 105 and the finished mark.
        assertEquals(1, MineTests.log(server).split("doSign -> state").length - 1);
    }

    @Test
    public void askGovermentListsOnlyTheUsersQuestions() {
        AskGovermentActivity ask = open("zyrm://mine/askgoverment", AskGovermentActivity.class);
        // A single row, because only one of the two questions belongs to user 1.
        loaded(ask, 1);
        assertEquals("路灯坏了", text(row(ask, ask.findViewById(R.id.mRecyclerView), 0), R.id.mTextView));
    }

    @Test
    public void orderHubLabelsItsEntriesAndOpensTheGoldOrders() {
        UserOrderActivity orders = open("zyrm://mine/order", UserOrderActivity.class);
        // The gold entry is labelled 金币订单, and tapping it opens the gold order list.
        assertEquals("金币订单", text(orders.findViewById(R.id.mGlodLayout), R.id.mTitle));
        orders.findViewById(R.id.mGlodLayout).performClick();
        assertEquals(MineGoldOrderListActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }
}
