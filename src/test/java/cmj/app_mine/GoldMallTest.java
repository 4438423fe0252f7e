/*
 * Exercises the gold mall, its tasks, orders, refunds and the address screens against a TestServer
 * seeded with one user holding 300 gold, two goods, two tasks and 25 orders. A @Before places that
 * user in BaseApplication so every screen acts logged in. The helpers mall and confirm walk from
 * the mall list through a goods' detail screen to order confirmation, starting each next screen
 * from the intent the previous one launched, found through nextStarted. Tests then wait on
 * server-filled lists, texts and toasts with TestServer.await and reach list rows, row texts and
 * toasts through MineTests helpers.
 */
package cmj.app_mine;

import static cmj.app_mine.MineTests.list;
import static cmj.app_mine.MineTests.open;
import static cmj.app_mine.MineTests.row;
import static cmj.app_mine.MineTests.start;
import static cmj.app_mine.MineTests.text;
import static cmj.app_mine.MineTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cmj.app_mine.address.AddOrEditAddressActivity;
import cmj.app_mine.address.ManageAddressActivity;
import cmj.app_mine.address.PickAddressActivity;
import cmj.app_mine.address.SelectAddressActivity;
import cmj.app_mine.goldmall.GoldMakeSureOrderActivity;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.GoldMallDetailActivity;
import cmj.app_mine.goldmall.MakeGoldActivity;
import cmj.app_mine.goldmall.MineGoldOrderGoldDetailActivity;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.goldmall.MineGoldOrderRefundActivity;
import cmj.app_mine.goldmall.PayResultActivity;
import cmj.app_mine.user.SignActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.TestServer;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoldMallTest {
    /**
     * The 300 gold is what the mall header and task screen show, and a 100-gold order brings it
     * down to 200.
     */
    private static final String USER = "{\"userid\": 1, \"mobile\": \"13800000001\", \"locke\": \"小明\", \"gold\": 300}";

    /**
     * Builds 25 orders with ids 1 to 25, each costing 50 gold and 19.9 money; every order has
     * status 2 except order 24, whose status 0 makes it the unpaid order the list test cancels and
     * deletes.
     */
    private static String orders() {
        StringBuilder orders = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            orders.append(i > 1 ? "," : "").append("{\"orderid\": \"").append(i).append("\", \"userid\": 1, \"title\": \"杯子").append(i)
                    .append("\", \"number\": 1, \"goldprice\": 50, \"orderprice\": 19.9, \"buytype\": 1, \"statusid\": ").append(i == 24 ? 0 : 2).append(", \"ordertime\": \"2024-01-")
                    .append(String.format("%02d", i)).append(" 08:00:00\"}");
        }
        return orders.toString();
    }

    /**
     * Goods 1 costs 100 gold only (buytype 0), goods 2 costs 50 gold plus 19.9 (buytype 1); the
     * tasks give 5 gold once and 2 gold up to 5 times.
     */
    @Rule
    public TestServer server = new TestServer("{\"user\": [" + USER + "],"
            + " \"goldgoods\": [{\"goodsid\": 1, \"name\": \"电影兑换券\", \"detail\": \"<p>通用</p>\", \"detailimg\": [], \"goldprice\": 100, \"groupprice\": 0, \"buytype\": 0, \"receivetype\": 0},"
            + " {\"goodsid\": 2, \"name\": \"保温杯\", \"detail\": \"<p>500ml</p>\", \"detailimg\": [], \"goldprice\": 50, \"groupprice\": 19.9, \"buytype\": 1, \"receivetype\": 1}],"
            + " \"goldtask\": [{\"taskid\": 1, \"kind\": \"sign\", \"title\": \"每日签到\", \"money\": 5, \"limit\": 1},"
            + " {\"taskid\": 2, \"title\": \"阅读新闻\", \"money\": 2, \"limit\": 5}],"
            + " \"goldorder\": [" + orders() + "]}");

    /**
     * Runs before each test, so the session holds USER before any screen opens.
     */
    @Before
    public void logIn() {
        BaseApplication.getInstance().setUserData(JSON.parseObject(USER, GetMemberMessageResult.class));
    }

    /**
     * Falls back to the application's queue because screens started through the application
     * context land there, not on the activity's shadow.
     */
    private static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The mall with its goods loaded (the goods follow the header row). */
    private static GoldMallActivity mall() {
        GoldMallActivity mall = open("zyrm://mine/goldmall", GoldMallActivity.class);
        RecyclerView goods = list(mall, R.id.mRecyclerView);
        // Two items means both seeded goods are loaded; the header row is not part of the
        // adapter's data.
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size() == 2);
        return mall;
    }

    /** The confirmation screen of the goods at a position of the mall, through its details. */
    private static GoldMakeSureOrderActivity confirm(int position) {
        GoldMallActivity mall = mall();
        // The header occupies row 0, so goods at position n is row n + 1.
        row(mall, mall.findViewById(R.id.mRecyclerView), position + 1).performClick();
        GoldMallDetailActivity detail = start(nextStarted(mall), GoldMallDetailActivity.class);
        // The button text is awaited because the detail screen fills it only after the server
        // answers.
        TestServer.await(() -> "立即兑换".equals(text(detail, R.id.gold_mall_detail_btn)));
        detail.findViewById(R.id.gold_mall_detail_btn).performClick();
        return start(nextStarted(detail), GoldMakeSureOrderActivity.class);
    }

    @Test
    public void mallListsTheGoodsAndTheGoldStillToEarnWhoseFirstTaskSignsIn() {
        GoldMallActivity mall = mall();
        // 15 is 5 × 1 from the sign-in task plus 2 × 5 from the reading task.
        TestServer.await(() -> "今日还可获得15金币".equals(text(mall, R.id.mUserTodayGold)));
        assertTrue(text(mall, R.id.mUserGold).contains("300"));

        mall.findViewById(R.id.mUserMakeGold).performClick();
        MakeGoldActivity make = start(nextStarted(mall), MakeGoldActivity.class);
        RecyclerView tasks = list(make, R.id.mRecyclerView);
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().size() == 2);
        assertEquals("300", text(make, R.id.mTotalGlodNum));
        // 0/2 counts none of the two tasks as done.
        assertEquals("今日任务(0/2)", text(make, R.id.mTodayTask));
        // Row 1 is the first task, the sign-in one, after the header row.
        View sign = row(make, tasks, 1).findViewById(R.id.mSign);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        assertEquals(SignActivity.class.getName(), nextStarted(make).getComponent().getClassName());
    }

    @Test
    public void goldOnlyOrderGoesThroughLowersTheGoldAndIsListedWithItsDetails() {
        GoldMakeSureOrderActivity order = confirm(0);
        order.findViewById(R.id.mSubmitOrder).performClick();
        // An AtomicReference carries the intent out of the lambda, which cannot assign a local,
        // and the poll repeats until the order screen has started its result screen.
        AtomicReference<Intent> result = new AtomicReference<>();
        TestServer.await(() -> {
            result.set(nextStarted(order));
            return result.get() != null;
        });
        PayResultActivity paid = start(result.get(), PayResultActivity.class);
        TestServer.await(() -> "电影兑换券".equals(text(paid, R.id.result_goods_name)));

        GoldMallActivity mall = mall();
        // 300 − 100 = 200 after exchanging goods 1.
        TestServer.await(() -> text(mall, R.id.mUserGold).contains("200"));
        MineGoldOrderListActivity orders = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        RecyclerView list = list(orders, R.id.mine_gold_order_mRecyclerView);
        // The new order is listed first and its state must read as an exchange success.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 && "兑换成功".equals(text(row(orders, list, 0), R.id.item_order_state)));
        row(orders, list, 0).performClick();
        MineGoldOrderGoldDetailActivity detail = start(nextStarted(orders), MineGoldOrderGoldDetailActivity.class);
        TestServer.await(() -> "电影兑换券".equals(text(detail, R.id.detail_goods_name)));
    }

    @Test
    public void orderThatNeedsMoneyReachesThePaymentWhichAnswersUnpaid() {
        GoldMakeSureOrderActivity order = confirm(1);
        // The no-address notice appears once the server has answered that the user has no address.
        TestServer.await(() -> order.findViewById(R.id.mNoAddress).getVisibility() == View.VISIBLE);
        order.findViewById(R.id.mSubmitOrder).performClick();
        // Payment method is checked before the address: with neither set, the first refusal names
        // the payment method, and only after choosing one does the address refusal show.
        assertEquals("请选择支付方式", MineTests.toast());
        order.findViewById(R.id.mPayWeChatRB).performClick();
        order.findViewById(R.id.mSubmitOrder).performClick();
        assertEquals("请添加配送地址", MineTests.toast());

        GetAddressDetailsResult home = new GetAddressDetailsResult();
        home.setReceivename("小明");
        home.setMobilephone("13800000001");
        home.setProvince("河南省");
        home.setCity("郑州市");
        home.setCounty("金水区");
        home.setAddress("花园路1号");
        order.findViewById(R.id.mAddressLayout).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(order).getNextStartedActivityForResult();
        // Result code 100 with the address in KEY_DATA stands for the address screen returning a
        // chosen address.
        shadowOf(order).receiveResult(edit.intent, 100, new Intent().putExtra(CommonConstants.KEY_DATA, home));
        order.findViewById(R.id.mSubmitOrder).performClick();
        // The payment is answered as failed, and the loop drains every started intent to show none
        // of them is PayResultActivity.
        TestServer.await(() -> "支付失败，请您稍后再试!".equals(MineTests.toast()));
        for (Intent started = nextStarted(order); started != null; started = nextStarted(order)) {
            assertTrue(!PayResultActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void addressWithoutPhoneIsRefusedThenAddedWithItsAreaAndChosen() {
        AddOrEditAddressActivity edit = open("zyrm://mine/editaddress", AddOrEditAddressActivity.class);
        type(edit, R.id.mConsigneeValue, "小明");
        // With only the consignee filled, saving is refused for the missing phone.
        edit.findViewById(R.id.mSavaAddress).performClick();
        assertEquals("请填写收件人手机号", MineTests.toast());

        type(edit, R.id.mPhoneNumValue, "13800000001");
        edit.findViewById(R.id.mAddressValue).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(edit).getNextStartedActivityForResult();
        PickAddressActivity pick = start(picking.intent, PickAddressActivity.class);
        // Positions 0, 0 and 1 pick a province, a city and the second county in turn; each pick
        // swaps the shown fragment, so pending transactions run before the visible list is looked
        // up.
        for (int position : new int[]{0, 0, 1}) {
            pick.getSupportFragmentManager().executePendingTransactions();
            RecyclerView areas = visibleList(pick);
            row(pick, areas, position).performClick();
        }
        pick.findViewById(R.id.mSure).performClick();
        // The picker's result is handed to the edit screen by hand, as Robolectric does not
        // deliver it between separately started activities.
        shadowOf(edit).receiveResult(picking.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("河南省 郑州市 二七区", text(edit, R.id.mAddressValue));
        type(edit, R.id.mAddressDetailsValue, "花园路1号");
        edit.findViewById(R.id.mSavaAddress).performClick();
        TestServer.await(edit::isFinishing);

        SelectAddressActivity select = open("zyrm://mine/selectaddress?addressid=1", SelectAddressActivity.class);
        RecyclerView addresses = list(select, R.id.mRecyclerView);
        TestServer.await(() -> addresses.getAdapter().getItemCount() > 0);
        row(select, addresses, 0).performClick();
        // A row click in the select screen sets its result intent to the chosen address.
        GetAddressDetailsResult chosen = shadowOf(select).getResultIntent().getParcelableExtra(CommonConstants.KEY_DATA);
        assertEquals("二七区", chosen.getCounty());
        assertEquals("13800000001", chosen.getMobilephone());

        // a second address made the default in the manager is the one row checked
        ReqAddOrEidtAddress office = new ReqAddOrEidtAddress();
        office.setUserid("1");
        office.setReceivename("小明");
        office.setMobilephone("13800000001");
        office.setProvince("河南省");
        office.setCity("郑州市");
        office.setCounty("金水区");
        office.setAddress("金水路2号");
        AtomicReference<Boolean> added = new AtomicReference<>(false);
        // The second address is added straight through ApiClient, and the callback only flips the
        // flag the test waits on.
        ApiClient.getApiClientInstance(RuntimeEnvironment.getApplication()).addEditAddress(office, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                added.set(true);
            }
        }));
        TestServer.await(added::get);
        ManageAddressActivity manage = start(new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class), ManageAddressActivity.class);
        RecyclerView rows = list(manage, R.id.mRecyclerView);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        // Making row 1 the default must move it to row 0 with its box checked and leave the other
        // row unchecked.
        row(manage, rows, 1).findViewById(R.id.mDefault).performClick();
        TestServer.await(() -> text(row(manage, rows, 0), R.id.mAddress).endsWith("金水路2号")
                && ((CheckBox) row(manage, rows, 0).findViewById(R.id.mDefault)).isChecked()
                && !((CheckBox) row(manage, rows, 1).findViewById(R.id.mDefault)).isChecked());
    }

    /**
     * Lays the activity out, then returns the list of the first fragment that is not hidden;
     * throws when every fragment is hidden.
     */
    private static RecyclerView visibleList(Activity activity) {
        MineTests.layOut(activity);
        for (android.support.v4.app.Fragment fragment : ((PickAddressActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no list shown");
    }

    /**
     * The order list shows its confirmation dialog under the tag EXTRA_ORDER_LIST; pending
     * transactions run first so findFragmentByTag can see it.
     */
    private static void confirm(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(MineGoldOrderListActivity.EXTRA_ORDER_LIST);
        dialog.getView().findViewById(R.id.mConfirm).performClick();
    }

    @Test
    public void laterPagesOfOrdersAreAddedOnceAndARefundShowsOnItsOrder() {
        MineGoldOrderListActivity orders = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        RecyclerView list = list(orders, R.id.mine_gold_order_mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 20 of the 25 orders.
        TestServer.await(() -> adapter.getData().size() == 20);
        // Scrolling to the last row triggers the next page, and each poll lays the list out so
        // that row is bound.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.await(() -> {
            MineTests.layOut(orders);
            return adapter.getData().size() >= 25;
        });
        // Exactly 25 shows the second page was added once, not twice.
        assertEquals(25, adapter.getData().size());

        // the unpaid order, cancelled and then deleted from the list, shows each answer; pages then go on from the first
        list.scrollToPosition(0);
        // Orders are listed newest first, so row 1 is order 24, the unpaid one.
        row(orders, list, 1).findViewById(R.id.item_order_no_pay_del).performClick();
        confirm(orders);
        TestServer.await(() -> "已取消".equals(text(row(orders, list, 1), R.id.item_order_state)));
        row(orders, list, 1).findViewById(R.id.item_order_del_btn).performClick();
        confirm(orders);
        // After the delete, order 23 moves up into row 1.
        TestServer.await(() -> "杯子23*1".equals(text(row(orders, list, 1), R.id.item_order_goods_name)));
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.await(() -> {
            MineTests.layOut(orders);
            return adapter.getData().size() >= 24;
        });
        // 24 after the delete shows paging picks up again without duplicating or skipping orders.
        assertEquals(24, adapter.getData().size());

        list.scrollToPosition(0);
        // Row 0 is order 25, whose status 2 shows the refund button.
        row(orders, list, 0).findViewById(R.id.item_order_done_back_btn).performClick();
        MineGoldOrderRefundActivity refund = start(nextStarted(orders), MineGoldOrderRefundActivity.class);
        // The second reason button is stored as refundreason 1, as asserted below.
        refund.findViewById(R.id.mine_refund_reason_2).performClick();
        refund.findViewById(R.id.mine_refund_post).performClick();
        TestServer.await(refund::isFinishing);

        AtomicReference<JSONObject> order = new AtomicReference<>();
        ApiClient.getApiClientInstance(RuntimeEnvironment.getApplication()).getGoldOrderDetail("{\"orderid\": \"25\"}", new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> data) {
                order.set(data.get(0));
            }
        }));
        TestServer.await(() -> order.get() != null);
        assertEquals(1, order.get().getIntValue("refundreason"));
        // A fresh list screen must show the refunded state on the top order.
        MineGoldOrderListActivity again = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        RecyclerView listAgain = list(again, R.id.mine_gold_order_mRecyclerView);
        TestServer.await(() -> listAgain.getAdapter().getItemCount() > 0 && "已退款".equals(text(row(again, listAgain, 0), R.id.item_order_state)));
    }
}
