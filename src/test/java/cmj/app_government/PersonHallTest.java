/*
 * Checks the hall of officials: a list fragment of persons, a person's detail with a foldable
 * introduction, and that person's news and record tabs. The rule's server has two persons, three
 * news items (two of them person 1's) and one record each. The second test needs larger data, so
 * it runs its body inside a TestServer of its own. That server holds 25 persons and 25 news items
 * of person 1 to exercise paging.
 */
package cmj.app_government;

import static cmj.app_government.GovernmentTabTest.ended;
import static cmj.app_government.GovernmentTabTest.row;
import static cmj.app_government.GovernmentTabTest.texts;
import static cmj.app_government.InstitutionDetailsTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_government.adapter.PersonListAdapter;
import cmj.app_government.adapter.PersonNewsListAdapter;
import cmj.app_government.ui.fragment.PersonListFragment;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.baselibrary.network.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PersonHallTest {
    @Rule
    public TestServer server = new TestServer("{\"governor\": [{\"governorid\": 1, \"realname\": \"张明\", \"nowposition\": \"市长\", \"intro\": \"主持市政府全面工作\"},"
            + " {\"governorid\": 2, \"realname\": \"李华\", \"nowposition\": \"副市长\"}],"
            + "\"governornews\": [{\"governorid\": 1, \"newsid\": \"1\", \"title\": \"市长调研城市交通\"},"
            + " {\"governorid\": 2, \"newsid\": \"2\", \"title\": \"副市长走访企业\"}, {\"governorid\": 1, \"newsid\": \"3\", \"title\": \"市长会见客商\"}],"
            + "\"governorrecord\": [{\"governorid\": 1, \"title\": \"主持常务会议\", \"createtime\": \"2024-08-19 09:00:00\"},"
            + " {\"governorid\": 2, \"title\": \"出席招商大会\", \"createtime\": \"2024-08-18 09:00:00\"}]}");

    @Test
    public void theListShowsThePersonsAndTheDetailsListAPersonsNewsAndRecords() {
        // the hall as HomeFragment would add it: a page of its own
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists and its first load has started
        // before the await.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonListFragment()).commitNow();
        TestServer.await(() -> host.findViewById(R.id.govern_base_recyclerView) != null
                && texts(host.findViewById(R.id.govern_base_recyclerView), R.id.g_item_name).size() == 2);
        RecyclerView persons = host.findViewById(R.id.govern_base_recyclerView);
        assertEquals("[张明, 李华]", texts(persons, R.id.g_item_name).toString());

        row(persons, R.id.g_item_name, "张明").performClick();
        // The person row starts the detail from the host, so the Intent is read from the host's
        // shadow.
        PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("市长", ((TextView) person.findViewById(R.id.g_a_person_detail_head_notes)).getText().toString());
        TextView intro = person.findViewById(R.id.g_a_person_detail_head_fold_content);
        // The introduction is read after the fold control is tapped, which makes it visible.
        person.findViewById(R.id.g_a_person_detail_head_fold_click).performClick();
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals("主持市政府全面工作", intro.getText().toString());

        RecyclerView news = list(person, PersonNewsListFragment.class);
        TestServer.await(() -> texts(news, R.id.g_item_title).size() == 2);
        // Only person 1's news are listed, in the order the server holds them.
        assertEquals("[市长调研城市交通, 市长会见客商]", texts(news, R.id.g_item_title).toString());
        RecyclerView records = list(person, PersonRecordListFragment.class);
        // Each person owns one record, so the other person's record must not appear here.
        TestServer.await(() -> texts(records, R.id.g_item_title).size() == 1);
        assertEquals("主持常务会议", texts(records, R.id.g_item_title).get(0));
    }

    @Test
    public void laterShortPagesOfPersonsAndOfTheirNewsAreAddedOnceAndEndTheLists() throws Throwable {
        StringBuilder persons = new StringBuilder();
        StringBuilder news = new StringBuilder();
        // Person i is named 官员i, and every news item belongs to person 1. Both lists therefore
        // hold 25 rows to page through.
        for (int i = 1; i <= 25; i++) {
            persons.append(i > 1 ? "," : "").append(String.format("{\"governorid\": %d, \"realname\": \"官员%d\"}", i, i));
            news.append(i > 1 ? "," : "").append(String.format("{\"governorid\": 1, \"newsid\": \"%d\", \"title\": \"新闻%d\"}", i, i));
        }
        // The body is wrapped by this TestServer's apply, as a rule wraps a test, with
        // Description.EMPTY given since no test description is needed. The returned Statement is
        // evaluated at once.
        new TestServer("{\"governor\": [" + persons + "], \"governornews\": [" + news + "]}").apply(new Statement() {
            @Override
            public void evaluate() {
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonListFragment()).commitNow();
                TestServer.await(() -> host.findViewById(R.id.govern_base_recyclerView) != null
                        && texts(host.findViewById(R.id.govern_base_recyclerView), R.id.g_item_name).contains("官员1"));
                RecyclerView list = host.findViewById(R.id.govern_base_recyclerView);
                // Clicking the first row starts the detail used below. Waiting for ended(list, 25)
                // then checks that the page of 20 and the later page of 5 were each added once.
                row(list, R.id.g_item_name, "官员1").performClick();
                TestServer.await(() -> ended(list, 25));
                assertEquals(25, ((PersonListAdapter) list.getAdapter()).getData().size());
                // Persons are listed in id order, so the last of the 25 rows is 官员25.
                assertEquals("官员25", ((PersonListAdapter) list.getAdapter()).getData().get(24).getRealname());

                PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
                RecyclerView personNews = list(person, PersonNewsListFragment.class);
                // Person 1's news page the same way: 20 rows, then 5.
                TestServer.await(() -> ended(personNews, 25));
                assertEquals(25, ((PersonNewsListAdapter) personNews.getAdapter()).getData().size());
            }
        }, Description.EMPTY).evaluate();
    }
}
