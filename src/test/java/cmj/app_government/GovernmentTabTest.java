/*
 * Robolectric tests run the government tab against a TestServer fed with JSON tables of users,
 * institution classes, institutions, a question and information items, plus a subscription table.
 * Each test either logs in user 7 or does not, shows the tab from the module's service inside a
 * bare FragmentActivity, and finds a page's list. It then waits with TestServer.await until the
 * rows it expects are drawn before asserting or clicking. The helpers read what is on screen, not
 * adapter state, so only rows that are laid out and visible count; the h1000dp qualifier gives the
 * screen room for them.
 */
package cmj.app_government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cmj.app_government.adapter.InfoListAdapter;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.InstitutionListFragment;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.verticaltablayout.VerticalTabLayout;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.componentservice.goverment.GovernmentService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.Router;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GovernmentTabTest {
    /**
     * Shared tables written without outer braces, so each server can add its own tables after
     * them; the subscriptions therefore differ per server.
     */
    static final String DATA = "\"user\": [{\"userid\": 7, \"locke\": \"小王\"}],"
            + "\"insclass\": [{\"cid\": 1, \"classname\": \"市直部门\"}, {\"cid\": 2, \"classname\": \"区县政府\"}],"
            + "\"institution\": [{\"ayid\": 1, \"cid\": 1, \"ayname\": \"市教育局\", \"ishot\": 1},"
            + " {\"ayid\": 2, \"cid\": 1, \"ayname\": \"市交通局\", \"ishot\": 1, \"notes\": \"管交通\"},"
            + " {\"ayid\": 3, \"cid\": 2, \"ayname\": \"城关区政府\"}],"
            + "\"question\": [{\"qid\": 1, \"agid\": 2, \"ischecked\": 1, \"state\": 2, \"title\": \"夜班公交能否延长\", \"fieldname\": \"交通\"}],"
            + "\"governinfo\": [{\"infoid\": 1, \"agencyid\": 1, \"isrecommend\": 1, \"title\": \"开学安排\", \"createtime\": \"2024-08-20 09:00:00\"},"
            + " {\"infoid\": 3, \"agencyid\": 2, \"title\": \"公交调整\", \"createtime\": \"2024-08-21 10:00:00\"},"
            + " {\"infoid\": 2, \"agencyid\": 3, \"title\": \"服务中心搬迁\", \"createtime\": \"2024-08-22 11:00:00\"}]";

    @Rule
    public TestServer server = new TestServer("{" + DATA + ", \"insorder\": [{\"agid\": 2, \"userid\": 7}]}");

    static void logIn() {
        GetMemberMessageResult user = new GetMemberMessageResult();
        // Matches the userid in the user table and in the subscription.
        user.setUserid("7");
        BaseApplication.getInstance().setUserData(user);
    }

    /** The government tab as MainActivity gets it, through the module's service. */
    static FragmentActivity showTab() {
        // The service is looked up by the interface's simple name.
        Fragment tab = ((GovernmentService) Router.getInstance().getService(GovernmentService.class.getSimpleName())).getGovernmentFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the tab at once, and idling the main looper then runs the work it
        // queued.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The list of a page of the tab: the information or the institutions. */
    static RecyclerView page(FragmentActivity host, Class<? extends Fragment> type) {
        // The tab is taken as the host's first fragment, and its pages as that fragment's
        // children.
        Fragment tab = host.getSupportFragmentManager().getFragments().get(0);
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.govern_base_recyclerView);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The texts of a view id in the rows a list shows. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Views that are hidden, themselves or through a parent, are skipped and not counted.
            if (view != null && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the whole row rather than the text view, so a test can click another view inside it;
     * throws when no row shows the text.
     */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(((TextView) view).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /** Whether the list, scrolled to its last row, holds rows rows and shows that no page is left (or no row for one). */
    static boolean ended(RecyclerView list, int rows) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Scrolling to the last position lays out the footer so its text can be found.
        list.scrollToPosition(adapter.getItemCount() - 1);
        ArrayList<View> end = new ArrayList<>();
        list.findViewsWithText(end, "没有更多了", View.FIND_VIEWS_WITH_TEXT);
        // In the short-page test, 25 rows with the end footer pass, while 20 rows fail even if the
        // footer shows.
        return adapter.getData().size() >= rows && (!end.isEmpty() || adapter.getLoadMoreViewCount() == 0);
    }

    /** Pulls a refresh layout down, as a finger does. */
    public static void pull(View layout) {
        long time = SystemClock.uptimeMillis();
        // Down at y 10, then two moves to y 400 at x 100, the second repeating the same position,
        // then up at the same place; all events share one time.
        int[] ys = {10, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static String toast() {
        // Reads the toast through its own text view; null when no toast was shown or the toast has
        // no view.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? null : ((TextView) view.findViewById(cmj.baselibrary.R.id.mToastText)).getText().toString();
    }

    private AllInstitutionListActivity openAllInstitutions(FragmentActivity host) {
        RecyclerView institutions = page(host, InstitutionListFragment.class);
        // Waits until the add footer is drawn.
        TestServer.await(() -> texts(institutions, R.id.g_foot_ins_add).size() == 1);
        row(institutions, R.id.g_foot_ins_add, "＋ 添加订阅").findViewById(R.id.g_foot_ins_add).performClick();
        // The click only records the start; the activity is built here from that intent so its
        // extras reach it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AllInstitutionListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AllInstitutionListActivity.class, intent).setup().get();
    }

    /** The institutions the page of a class shows, once it is there. */
    static RecyclerView classPage(AllInstitutionListActivity activity, int cid) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Pages not yet created have no view and are skipped; null means the class page is not
            // ready.
            if (fragment.getArguments().getInt("CLASS_CID_DATA") == cid && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.g_base_recycler);
            }
        }
        return null;
    }

    @Test
    public void theAddViewOpensTheClassesWithTheirInstitutions() {
        logIn();
        AllInstitutionListActivity all = openAllInstitutions(showTab());
        VerticalTabLayout tabs = all.findViewById(R.id.g_a_all_ins_list_tab);
        // Waits for the second class page before reading the first.
        TestServer.await(() -> classPage(all, 2) != null);
        RecyclerView first = classPage(all, 1);
        TestServer.await(() -> texts(first, R.id.g_item_name).size() == 2);
        // In the data, class 1 holds institutions 1 and 2, and class 2 holds only institution 3.
        assertEquals("[市教育局, 市交通局]", texts(first, R.id.g_item_name).toString());

        // Clicking the second tab moves the pager to item 1.
        tabs.getTabAt(1).performClick();
        assertEquals(1, ((ViewPager) all.findViewById(R.id.g_a_all_ins_list_pager)).getCurrentItem());
        RecyclerView second = classPage(all, 2);
        TestServer.await(() -> texts(second, R.id.g_item_name).size() == 1);
        assertEquals("城关区政府", texts(second, R.id.g_item_name).get(0));
    }

    @Test
    public void subscribingShowsTheInstitutionsInformationUnderTheSubscribedList() {
        logIn();
        FragmentActivity host = showTab();
        RecyclerView infos = page(host, HomeInfoFragment.class);
        // Before subscribing, two items show: item 1 has isrecommend 1, and item 3 comes from
        // agency 2, which user 7 subscribes to; item 2 belongs to institution 3.
        TestServer.await(() -> texts(infos, R.id.g_item_title).size() == 2);
        assertEquals("[开学安排, 公交调整]", texts(infos, R.id.g_item_title).toString());

        AllInstitutionListActivity all = openAllInstitutions(host);
        TestServer.await(() -> classPage(all, 2) != null && texts(classPage(all, 2), R.id.g_item_name).size() == 1);
        RecyclerView county = classPage(all, 2);
        // Follows institution 3, the only one in class 2.
        row(county, R.id.g_item_name, "城关区政府").findViewById(R.id.g_item_follow).performClick();
        TestServer.await(() -> texts(county, R.id.g_item_follow).contains("已关注"));

        // The refresh layout is the list's parent; pulling it reloads the information.
        pull((View) infos.getParent());
        TestServer.await(() -> texts(infos, R.id.g_item_title).size() == 3);
        // Institution 3's item now appears between the other two, under two section headers in the
        // order asserted.
        assertEquals("[开学安排, 服务中心搬迁, 公交调整]", texts(infos, R.id.g_item_title).toString());
        assertEquals("[推荐, 我的订阅]", texts(infos, R.id.g_item_info_section).toString());
    }

    @Test
    public void followingAHotInstitutionReloadsTheInstitutionTab() {
        logIn();
        FragmentActivity host = showTab();
        RecyclerView institutions = page(host, InstitutionListFragment.class);
        // One subscribed institution shows at first, and the two institutions with ishot 1 show in
        // the header list.
        TestServer.await(() -> texts(institutions, R.id.g_item_ins_name).size() == 1);
        RecyclerView hot = host.findViewById(R.id.g_i_info_head_recycler);
        TestServer.await(() -> texts(hot, R.id.g_item_name).size() == 2);

        // Following institution 1 reloads the institution page, which then lists both
        // subscriptions.
        row(hot, R.id.g_item_name, "市教育局").findViewById(R.id.g_item_follow).performClick();
        TestServer.await(() -> texts(institutions, R.id.g_item_ins_name).size() == 2);
        assertEquals("[市教育局, 市交通局]", texts(institutions, R.id.g_item_ins_name).toString());
        TestServer.await(() -> texts(hot, R.id.g_item_follow).toString().equals("[已关注, 已关注]"));
    }

    @Test
    public void theUnreadDotGoesOnceTheInstitutionIsVisited() {
        logIn();
        FragmentActivity host = showTab();
        RecyclerView institutions = page(host, InstitutionListFragment.class);
        // Waits for institution 2's item to show in its row.
        TestServer.await(() -> texts(institutions, R.id.g_item_ins_news).contains("公交调整"));
        View subscribed = row(institutions, R.id.g_item_ins_name, "市交通局");
        // The unread mark shows before the visit.
        assertEquals(View.VISIBLE, subscribed.findViewById(R.id.g_item_ins_remind).getVisibility());

        subscribed.performClick();
        // The mark is gone as soon as the click happens, before any reload.
        assertEquals(View.GONE, subscribed.findViewById(R.id.g_item_ins_remind).getVisibility());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(InstitutionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries institution 2's id.
        assertEquals(2, intent.getIntExtra("INS_DETAIL_ID", 0));

        // reloaded, the news older than the last load shows no dot
        RefreshLayout refresh = (RefreshLayout) institutions.getParent();
        pull(refresh);
        // pull starts a refresh at once, and the test then waits for it to end.
        assertTrue(refresh.isRefreshing());
        TestServer.await(() -> !refresh.isRefreshing());
        View reloaded = row(institutions, R.id.g_item_ins_name, "市交通局");
        assertEquals(View.GONE, reloaded.findViewById(R.id.g_item_ins_remind).getVisibility());
    }

    @Test
    public void aLaterShortPageOfSubscribedInformationIsAddedOnceAndEndsTheList() throws Throwable {
        logIn();
        // A second server, applied by hand around the body, adds a governinfo table built by
        // InstitutionDetailsTest after the shared tables.
        new TestServer("{" + DATA + ", \"insorder\": [{\"agid\": 2, \"userid\": 7}], \"governinfo\": " + InstitutionDetailsTest.infos() + "}").apply(new Statement() {
            @Override
            public void evaluate() {
                RecyclerView infos = page(showTab(), HomeInfoFragment.class);
                InfoListAdapter adapter = (InfoListAdapter) infos.getAdapter();
                // A first page of 20 comes in, then a short later page brings the total to 25.
                TestServer.await(() -> adapter.getData().size() == 20);
                TestServer.await(() -> ended(infos, 25));
                assertEquals(25, adapter.getData().size());
                // The last row is checked by its title, which shows the later page was appended
                // once.
                assertEquals("资讯1", adapter.getData().get(24).getTitle());
            }
        }, Description.EMPTY).evaluate();
    }

    @Test
    public void followingNeedsALogin() {
        // There is no logIn here, so the empty state's button shows and a follow click gets the
        // login toast instead.
        FragmentActivity host = showTab();
        RecyclerView institutions = page(host, InstitutionListFragment.class);
        TestServer.await(() -> "去关注".equals(((TextView) host.findViewById(R.id.g_empty_btn)).getText().toString()));
        RecyclerView hot = host.findViewById(R.id.g_i_info_head_recycler);
        TestServer.await(() -> texts(hot, R.id.g_item_name).size() == 2);
        row(hot, R.id.g_item_name, "市教育局").findViewById(R.id.g_item_follow).performClick();
        assertEquals("您还没有登录，登录后才能关注哦！", toast());
    }
}
