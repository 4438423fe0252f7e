/*
 * Opens an institution's details from the hot row of the government tab. The tests check its
 * heading, its information and question tabs, the follow button on the collapsing bar,
 * pull-to-refresh, paging and bus cleanup. The server adds 25 pieces of information for agency 2
 * to GovernmentTabTest's data. open walks the same path a user does, and list finds a tab's
 * RecyclerView inside whichever fragment of that type already has a view. Tests call list for both
 * tabs before acting, so their loading is done first.
 */
package cmj.app_government;

import static cmj.app_government.GovernmentTabTest.pull;
import static cmj.app_government.GovernmentTabTest.row;
import static cmj.app_government.GovernmentTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cmj.app_government.adapter.InsInfoListAdapter;
import cmj.app_government.bus.RxBus;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.TitleToolbar;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class InstitutionDetailsTest {
    @Rule
    public TestServer server = new TestServer("{" + GovernmentTabTest.DATA + ", \"governinfo\": " + infos() + "}");

    /** 25 pieces of information of the transport office, the newest first: 资讯25 ... 资讯1. */
    static String infos() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            // The comma is written only before entries after the first. %02d pads the day, so i =
            // 3 gives infoid 3, title 资讯3 and day 03. A higher i always has a later time, which is
            // why 资讯25 is the newest.
            json.append(i > 1 ? "," : "").append(String.format("{\"infoid\": %d, \"agencyid\": 2, \"title\": \"资讯%d\", \"createtime\": \"2024-08-%02d 09:00:00\"}", i, i, i));
        }
        return json.append("]").toString();
    }

    /** The details of a hot institution, opened from the information page as the user does. */
    private static InstitutionDetailsActivity open(String name) {
        FragmentActivity host = GovernmentTabTest.showTab();
        RecyclerView hot = host.findViewById(R.id.g_i_info_head_recycler);
        // The hot institutions load from the server, so the row is clicked only after its name
        // appears.
        TestServer.await(() -> texts(hot, R.id.g_item_name).contains(name));
        row(hot, R.id.g_item_name, name).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(InstitutionDetailsActivity.class, intent).setup().get();
    }

    /** The list of the tab of this type, once its loading state has given way to it. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // A one-slot array lets the lambda hand back the list it found. A fragment whose view is
        // still null is skipped, so the check passes only once that tab has built its view. If
        // several match, the last one wins.
        RecyclerView[] list = new RecyclerView[1];
        TestServer.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.g_base_recycler);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    @Test
    public void detailsListTheInstitutionsInformationAndQuestions() {
        InstitutionDetailsActivity details = open("市交通局");
        TestServer.await(() -> "市交通局".equals(((TextView) details.findViewById(R.id.g_a_ins_detail_head_name)).getText().toString()));
        assertEquals("管交通", ((TextView) details.findViewById(R.id.g_a_ins_detail_head_notes)).getText().toString());

        RecyclerView infos = list(details, InsInfoListFragment.class);
        TestServer.await(() -> texts(infos, R.id.g_item_title).size() > 3);
        assertEquals("[资讯25, 资讯24, 资讯23]", texts(infos, R.id.g_item_title).subList(0, 3).toString());
        RecyclerView questions = list(details, InsQuestionListFragment.class);
        TestServer.await(() -> texts(questions, R.id.g_item_title).size() == 1);
        assertEquals("夜班公交能否延长", texts(questions, R.id.g_item_title).get(0));
    }

    @Test
    public void theBarKeepsTheFollowStateAfterAFollow() {
        GovernmentTabTest.logIn();
        InstitutionDetailsActivity details = open("市交通局");
        TestServer.await(() -> "市交通局".equals(((TextView) details.findViewById(R.id.g_a_ins_detail_head_name)).getText().toString()));
        // Both lists are awaited so their loading is over before the bar is moved.
        list(details, InsInfoListFragment.class);
        list(details, InsQuestionListFragment.class);
        AppBarLayout bar = details.findViewById(R.id.g_a_ins_detail_appbar);
        TextView follow = ((TitleToolbar) details.findViewById(R.id.g_a_ins_detail_toolbar)).getTv_right();
        // Collapsing without animation and then idling 100 ms lets the bar's offset change reach
        // the toolbar. Before the follow, the toolbar paints the follow button in this colour.
        bar.setExpanded(false, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Color.parseColor("#F28B93"), ((ColorDrawable) follow.getBackground()).getColor());
        follow.performClick();
        TestServer.await(() -> ((ColorDrawable) follow.getBackground()).getColor() == Color.TRANSPARENT);

        // Expanding and collapsing again checks that a later offset change keeps the transparent
        // look after the follow, instead of restoring the earlier colour.
        bar.setExpanded(true, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        bar.setExpanded(false, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) follow.getBackground()).getColor());
    }

    @Test
    public void pullingReloadsTheShownListUntilItHasLoaded() {
        InstitutionDetailsActivity details = open("市交通局");
        RecyclerView infos = list(details, InsInfoListFragment.class);
        TestServer.await(() -> !texts(infos, R.id.g_item_title).isEmpty());
        RefreshLayout refresh = details.findViewById(R.id.g_a_ins_detail_refresh);
        pull(refresh);
        // The layout reports refreshing right after the pull, and stops only once the shown list
        // has reloaded.
        assertTrue(refresh.isRefreshing());
        TestServer.await(() -> !refresh.isRefreshing());
    }

    @Test
    public void closedDetailsLeaveNoSubscriberOnTheBus() {
        // RxBus is one shared instance, so it is completed first to drop subscribers left by
        // earlier tests. The details are then built straight from an Intent with INS_DETAIL_ID 2,
        // and both tabs are awaited so they have subscribed before the destroy.
        RxBus.getInstance().complete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstitutionDetailsActivity.class).putExtra("INS_DETAIL_ID", 2);
        ActivityController<InstitutionDetailsActivity> details = Robolectric.buildActivity(InstitutionDetailsActivity.class, intent).setup();
        list(details.get(), InsInfoListFragment.class);
        list(details.get(), InsQuestionListFragment.class);
        assertTrue(RxBus.getInstance().hasSubscribers());
        details.destroy();
        assertFalse(RxBus.getInstance().hasSubscribers());
    }

    @Test
    public void aLaterShortPageIsAddedOnceAndEndsTheList() {
        InstitutionDetailsActivity details = open("市交通局");
        RecyclerView infos = list(details, InsInfoListFragment.class);
        InsInfoListAdapter adapter = (InsInfoListAdapter) infos.getAdapter();
        // The 25 pieces arrive as a page of 20 and a later page of 5. Ending at 25 with 资讯1 last
        // shows the short page was added once and closed the list.
        TestServer.await(() -> adapter.getData().size() == 20);
        TestServer.await(() -> GovernmentTabTest.ended(infos, 25));
        assertEquals(25, adapter.getData().size());
        assertEquals("资讯1", adapter.getData().get(24).getTitle());
    }
}
