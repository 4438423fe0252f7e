/*
 * Drives the classified-listing screens end to end against the test server: the home and its class
 * icons, the class list with its area and class popups and paging, and publishing with a picture.
 * It also covers the fee and pay pages, the user's own list with delete and edit, the detail page,
 * the publisher's deleted records, and complaints with pictures. The server data has one user and
 * two top classes with one subclass each. It also has two areas, entries 1 to 4 owned by user 1,
 * and sixteen entries of class 3 owned by user 2. Helpers share one flow: open a screen by router
 * URI or intent, lay its window out at 1080x1920 so list rows exist, and wait with
 * `TestServer.await` until server answers fill the lists.
 */
package com.valtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.TestServer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.valtemex.ui.InforelAddActivity;
import com.valtemex.ui.InforelAddReportActivity;
import com.valtemex.ui.InforelClassListActivity;
import com.valtemex.ui.InforelDetailsActivity;
import com.valtemex.ui.InforelEditActivity;
import com.valtemex.ui.InforelListActivity;
import com.valtemex.ui.InforelMyListActivity;
import com.valtemex.ui.InforelMyStaticActivity;
import com.valtemex.ui.InforelPayActivity;
import com.valtemex.ui.InforelPayFinishActivity;
import com.valtemex.ui.InforelReportFinishActivity;
import com.valtemex.ui.fragment.InforelDelFragment;
import com.valtemex.ui.fragment.InforelMyListFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InforelTest {
    /**
     * The logged-in user, whose userid 1 owns entries 1 to 4; the same JSON is the server's user
     * row.
     */
    private static final String USER = "{\"userid\": 1, \"mobile\": \"13800000001\", \"locke\": \"小明\", \"headimg\": \"\"}";

    /**
     * Builds one entry record with owner 1, class name 房屋 and a service price of 5; `addtime`
     * varies with `id`.
     */
    private static String entry(int id, int cid, String address, int release, String title) {
        return "{\"id\": " + id + ", \"userid\": 1, \"cid\": " + cid + ", \"classid\": 0, \"cname\": \"房屋\", \"title\": \"" + title
                + "\", \"address\": \"" + address + "\", \"prices\": \"100\", \"imgs\": \"\", \"release\": " + release
                + ", \"isdel\": 0, \"serverprice\": \"5\", \"addtime\": \"2024-01-" + (10 + id) + " 08:00:00\"}";
    }

    private static String secondHand() {
        StringBuilder entries = new StringBuilder();
        // Entries 11 to 26: sixteen of class 3 in 城区, one more than the first page of 15 that the
        // paging test expects.
        for (int id = 11; id <= 26; id++) {
            // Each entry starts with ", " so the result follows entry 4 in the array. The userid
            // replacement moves them to user 2, keeping them out of user 1's own list.
            entries.append(", ").append(entry(id, 3, "城区", 3, "旧物" + id).replace("\"userid\": 1", "\"userid\": 2"));
        }
        return entries.toString();
    }

    @Rule
    public TestServer server = new TestServer("{\"user\": [" + USER + "],"
            + " \"inforelclass\": [{\"cid\": 1, \"parentid\": 0, \"name\": \"房屋\", \"serverprice\": \"0\"},"
            + " {\"cid\": 2, \"parentid\": 0, \"name\": \"招聘\", \"serverprice\": \"5\"},"
            + " {\"cid\": 11, \"parentid\": 1, \"name\": \"出租\"}, {\"cid\": 21, \"parentid\": 2, \"name\": \"全职\"}],"
            + " \"inforelarea\": [{\"cid\": \"1\", \"name\": \"城区\"}, {\"cid\": \"2\", \"name\": \"开发区\"}],"
            + " \"inforeltype\": [{\"name\": \"全部\"}, {\"name\": \"个人\"}],"
            + " \"inforel\": [" + entry(1, 1, "城区", 3, "两室出租") + ", " + entry(2, 1, "开发区", 3, "商铺出售") + ", "
            + entry(3, 2, "城区", 3, "招店员") + ", " + entry(4, 2, "城区", 0, "招司机") + secondHand() + "]}");

    /**
     * Sets the logged-in user directly in the app instead of going through the login screen.
     */
    private static void logIn() {
        BaseApplication.getInstance().setUserData(JSON.parseObject(USER, GetMemberMessageResult.class));
    }

    /**
     * Checks that the intent targets the expected class before building and resuming it.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(String uri, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UIRouter.getInstance().openUri(app, uri, null));
        return start(shadowOf(app).getNextStartedActivity(), type);
    }

    /**
     * An explicit measure and layout at 1080x1920 pixels makes RecyclerView and GridView create
     * their child views before they are looked up.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Lays out again first, so a row that was added or scrolled to since the last layout has a
     * view holder; without one the lookup returns null.
     */
    private static View row(RecyclerView list, int position) {
        layOut(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Unchecked cast to the adapter's model list; callers cast the items to the result type they
     * expect.
     */
    private static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown. The toast uses its own layout, so the text is
     * read from mToastText.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(cmj.baselibrary.R.id.mToastText)).getText().toString();
    }

    /** The list of the fragment of a type that the screen's pager shows, once it has rows. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Layout first, so the pager creates its fragments and their views.
        layOut(activity.getWindow().getDecorView());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
                // Waits for the first server page before returning the list.
                TestServer.await(() -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The class list of the home's first class, opened from its icon. */
    private static InforelClassListActivity classList() {
        // Classes load from the server; the pager gets its adapter only after they arrive.
        InforelListActivity home = open("zyrm://inforel/inforellist", InforelListActivity.class);
        ViewPager pages = home.findViewById(R.id.viewpager);
        TestServer.await(() -> pages.getAdapter() != null);
        // Lays the home out so the first grid page has children; the first icon on it is then
        // tapped.
        layOut(home.getWindow().getDecorView());
        ((GridView) pages.getChildAt(0)).getChildAt(0).findViewById(R.id.image).performClick();
        InforelClassListActivity list = start(shadowOf(home).getNextStartedActivity(), InforelClassListActivity.class);
        RecyclerView entries = list.findViewById(R.id.mRecyclerView);
        // The first class holds two entries, 1 and 2, in the server data.
        TestServer.await(() -> data(entries).size() == 2);
        return list;
    }

    /** A list of the popup shown last: the filter's list, or the class popup's classes (0) and subclasses (1). */
    private static ListView popupList(int index) {
        // The class popup is a container holding two lists, while a filter popup is the ListView
        // itself, in which case `index` is ignored.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(index);
    }

    /** Picks an item of a filter's popup. */
    private static void pick(InforelClassListActivity list, int filter, int position) {
        list.findViewById(filter).performClick();
        // The position is also passed as the item id.
        popupList(0).performItemClick(null, position, position);
    }

    @Test
    public void classListShowsTheEntriesOfAClassAndFiltersThemByArea() {
        InforelClassListActivity list = classList();
        RecyclerView entries = list.findViewById(R.id.mRecyclerView);
        // Row 1's label joins the class name and area with '|'; it is expected to be the 城区 entry.
        assertEquals("房屋|城区", text(row(entries, 1), R.id.type));

        // Area row 2 is expected to be 开发区, leaving only entry 2, 商铺出售.
        pick(list, R.id.radio1, 2);
        TestServer.await(() -> data(entries).size() == 1);
        assertEquals("开发区", text(list.getWindow().getDecorView(), R.id.radio1));
        assertEquals("商铺出售", ((GetInforelListResult) data(entries).get(0)).title);
    }

    @Test
    public void aClassPickedAfterASubclassListsAllItsSubclasses() {
        InforelClassListActivity list = classList();
        RecyclerView entries = list.findViewById(R.id.mRecyclerView);
        // Waits until the subclass list has two rows, then picks row 1, a subclass. No entry has a
        // subclass id (classid is 0), so the list empties.
        list.findViewById(R.id.radio2).performClick();
        TestServer.await(() -> popupList(1).getCount() == 2);
        popupList(1).performItemClick(null, 1, 1);
        TestServer.await(() -> data(entries).isEmpty());

        // Picking class row 2 after a subclass must list the whole class again. Together with area
        // row 1, only 招店员 is expected; entry 4, of the same class and area, has release 0 and is
        // not expected.
        list.findViewById(R.id.radio2).performClick();
        popupList(0).performItemClick(null, 2, 2);
        pick(list, R.id.radio1, 1);
        TestServer.await(() -> data(entries).size() == 1 && "招店员".equals(((GetInforelListResult) data(entries).get(0)).title));
    }

    /** Taps the row at a position of a bottom-sheet dialog's list, once it has that many rows. */
    private static void tapDialogRow(int listId, int position) {
        // The latest dialog is the bottom sheet just opened; its list may fill only after a server
        // answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(listId);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
    }

    /** The publishing form, from the home, filled with the class 招聘 - 全职, the area 城区, a text and one picture. */
    private static InforelAddActivity publishForm(String text) throws Exception {
        // Logs in before opening the home, whose right header button opens the publishing form.
        logIn();
        InforelListActivity home = open("zyrm://inforel/inforellist", InforelListActivity.class);
        home.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        InforelAddActivity add = start(shadowOf(home).getNextStartedActivity(), InforelAddActivity.class);
        // The click repeats every round until a dialog exists, so a click made before the classes
        // loaded does not stall the test.
        TestServer.await(() -> {
            add.findViewById(R.id.inforelClass).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        // Class row 1 and then subclass row 0 give 招聘-全职.
        tapDialogRow(R.id.classList, 1);
        tapDialogRow(R.id.instituList, 0);
        assertEquals("招聘-全职", text(add.getWindow().getDecorView(), R.id.inforelClass));
        TestServer.await(() -> {
            add.findViewById(R.id.inforelArea).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.mListView) != null;
        });
        tapDialogRow(R.id.mListView, 0);
        ((TextView) add.findViewById(R.id.inforelText)).setText(text);

        GridView pictures = add.findViewById(R.id.pictures);
        // Item 0 is the add slot; tapping it starts a picture pick for a result.
        pictures.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        // The picked file holds three bytes; only its upload and the returned URL are checked.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // One picture plus the add slot makes two grid items.
        assertEquals(2, pictures.getAdapter().getCount());
        return add;
    }

    @Test
    public void anEntryPublishedWithOneImageWaitsForItsFeeUnderTheUsersEntries() throws Exception {
        InforelAddActivity add = publishForm("招聘仓库管理员");
        add.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        // The form finishes once the server accepts the entry, and then starts the pay page.
        TestServer.await(() -> add.isFinishing());
        InforelPayActivity pay = start(shadowOf(add).getNextStartedActivity(), InforelPayActivity.class);
        // The fee of 5 is the service price of class 招聘 in the server data.
        assertEquals("本次发布需要支付5元", text(pay.getWindow().getDecorView(), R.id.pricesPay));

        InforelMyListActivity mine = open("zyrm://inforel/inforelmylist", InforelMyListActivity.class);
        RecyclerView entries = list(mine, InforelMyListFragment.class);
        GetInforelMyListResult published = (GetInforelMyListResult) data(entries).get(0);
        assertEquals("招聘仓库管理员", published.title);
        // The uploaded picture comes back as one server URL with no comma, so the entry holds
        // exactly one image.
        assertTrue(published.imgs, published.imgs.startsWith("http://localhost:") && !published.imgs.contains(","));
        // A new entry shows 待支付 until it is paid.
        assertEquals("待支付", text(row(entries, 0), R.id.type));
    }

    @Test
    public void aPublishWithoutTextIsRefused() throws Exception {
        // Every field is filled except the text.
        InforelAddActivity add = publishForm("");
        add.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        // The refusal is only a toast; the form stays open.
        TestServer.await(() -> "请填写完整".equals(toast()));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void payingAnEntryReachesThePaymentWhichAnswersUnpaid() {
        logIn();
        InforelMyListActivity mine = open("zyrm://inforel/inforelmylist", InforelMyListActivity.class);
        RecyclerView entries = list(mine, InforelMyListFragment.class);
        // Row 0 is entry 4, 招司机, which has a pay button; row 1 must have none.
        assertEquals("招司机", ((GetInforelMyListResult) data(entries).get(0)).title);
        assertEquals(View.GONE, row(entries, 1).findViewById(R.id.pay).getVisibility());
        row(entries, 0).findViewById(R.id.pay).performClick();
        InforelPayActivity pay = start(shadowOf(mine).getNextStartedActivity(), InforelPayActivity.class);

        // Picks payment option rb1 and submits. The server's answer is expected to lead to a
        // result page reading 发布失败.
        pay.findViewById(R.id.rb1).performClick();
        pay.findViewById(R.id.submit).performClick();
        TestServer.await(() -> pay.isFinishing());
        InforelPayFinishActivity result = start(shadowOf(pay).getNextStartedActivity(), InforelPayFinishActivity.class);
        assertEquals("发布失败", text(result.getWindow().getDecorView(), R.id.payResult));
    }

    @Test
    public void aDeletedEntryLeavesTheUsersListForTheDeletedRecords() {
        logIn();
        InforelMyListActivity mine = open("zyrm://inforel/inforelmylist", InforelMyListActivity.class);
        RecyclerView entries = list(mine, InforelMyListFragment.class);
        // Row 3 is entry 1, 两室出租, as the deleted-records check below confirms. Confirming with the
        // dialog's positive button shrinks the list to three.
        row(entries, 3).findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> data(entries).size() == 3);
        assertEquals("删除成功", toast());

        // Entry 2's detail page shows the publisher's name from the server's user row; tapping the
        // publisher opens their page.
        Intent intent = new Intent().putExtra("inforelId", 2);
        InforelDetailsActivity details = Robolectric.buildActivity(InforelDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> "小明".equals(text(details.getWindow().getDecorView(), R.id.name)));
        details.findViewById(R.id.publisher).performClick();
        InforelMyStaticActivity page = start(shadowOf(details).getNextStartedActivity(), InforelMyStaticActivity.class);
        RecyclerView deleted = list(page, InforelDelFragment.class);
        // The publisher's deleted-records tab lists the deleted entry first and shows a count of 1
        // in its label.
        assertEquals("两室出租", ((GetInforelMyListResult) data(deleted).get(0)).title);
        TestServer.await(() -> "删除记录  (1)".equals(text(page.getWindow().getDecorView(), R.id.del)));
    }

    @Test
    public void aFilterPickedAfterALaterPageLoadsItsOwnPagesFromTheFirst() {
        // Opened directly with class 3's JSON; class 3 holds the sixteen second-hand entries.
        InforelClassListActivity list = Robolectric.buildActivity(InforelClassListActivity.class,
                new Intent().putExtra("result", "{\"cid\": 3, \"name\": \"二手\"}")).setup().get();
        RecyclerView entries = list.findViewById(R.id.mRecyclerView);
        // Two rounds: each expects a first page of 15, after which scrolling to the end loads the
        // 16th. Picking area row 1 must restart from the first page, so the second round sees 15
        // again rather than a list carried over.
        for (int round = 0; round < 2; round++) {
            TestServer.await(() -> data(entries).size() == 15);
            // Scrolling and layout repeat until the load-more answer arrives.
            TestServer.await(() -> {
                entries.scrollToPosition(15);
                layOut(list.getWindow().getDecorView());
                return data(entries).size() == 16;
            });
            pick(list, R.id.radio1, 1);
        }
    }

    @Test
    public void aComplaintGoesOutOnceEveryPictureLeftHasArrived() throws Exception {
        // No login: entry 1's detail page, whose right header button opens the complaint form.
        InforelDetailsActivity details = Robolectric.buildActivity(InforelDetailsActivity.class, new Intent().putExtra("inforelId", 1)).setup().get();
        TestServer.await(() -> "小明".equals(text(details.getWindow().getDecorView(), R.id.name)));
        details.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        InforelAddReportActivity report = start(shadowOf(details).getNextStartedActivity(), InforelAddReportActivity.class);
        // Camera permission is granted before the picture controls are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        report.findViewById(R.id.img1).performClick();
        RecyclerView pictures = report.findViewById(R.id.recycler);
        row(pictures, 0).findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(report).getNextStartedActivityForResult();
        ClipData picked = null;
        // Three files are picked at once and returned as ClipData: the first builds it, the rest
        // are added as items.
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof" + i + ".png");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            if (picked == null) {
                picked = ClipData.newRawUri("", Uri.fromFile(file));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(report).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        // Removing the first picture leaves two of the three allowed, shown as 2/3.
        row(pictures, 0).findViewById(R.id.deletimg).performClick();
        assertEquals("2/3张（每张大小不超过2M）", text(report.getWindow().getDecorView(), R.id.count));

        report.findViewById(R.id.submit).performClick();
        TestServer.await(() -> report.isFinishing());
        start(shadowOf(report).getNextStartedActivity(), InforelReportFinishActivity.class);
        String log = server.log();
        // uploadImage must appear more than once in the log, and the complaint's success line must
        // come after its last occurrence. The complaint therefore goes out only after every
        // remaining picture has uploaded.
        assertTrue(log, log.indexOf("uploadImage") != log.lastIndexOf("uploadImage")
                && log.indexOf("addInforelReport -> state 1") > log.lastIndexOf("uploadImage"));
    }

    @Test
    public void anEditedEntryIsPatchedIntoItsRow() {
        logIn();
        InforelMyListActivity mine = open("zyrm://inforel/inforelmylist", InforelMyListActivity.class);
        RecyclerView entries = list(mine, InforelMyListFragment.class);
        // Edit starts for a result; the test builds the edit screen from that intent and later
        // hands the result back.
        row(entries, 0).findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult editing = shadowOf(mine).getNextStartedActivityForResult();
        InforelEditActivity edit = start(editing.intent, InforelEditActivity.class);
        TextView text = edit.findViewById(R.id.inforelText);
        // The form fills from the server's copy of entry 4.
        TestServer.await(() -> "招司机".equals(text.getText().toString()));
        text.setText("招货车司机");
        edit.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        TestServer.await(() -> edit.isFinishing());
        // Robolectric does not pass results between activities built separately, so the edit
        // screen's result code and intent are delivered to the list by hand.
        shadowOf(mine).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("招货车司机", text(row(entries, 0), R.id.title));
        // The patched row keeps its unpaid state.
        assertEquals("待支付", text(row(entries, 0), R.id.type));
    }
}
