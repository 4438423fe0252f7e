/*
 * Exercises the lottery screens against a server of 21 draws and 22 winner records, with times set
 * relative to now so draw states depend on when the test runs. It covers a draw whose label turns
 * on when it begins, paging the draw list to a last page of one, and shaking to win and then
 * shaking again. It also covers an ended draw's awards, share dialog and winners, and the user's
 * own prizes, including one that arrives on a last page.
 */
package cmj.app_square;

import static cmj.app_square.SquareScreens.USERS;
import static cmj.app_square.SquareScreens.items;
import static cmj.app_square.SquareScreens.layOut;
import static cmj.app_square.SquareScreens.logIn;
import static cmj.app_square.SquareScreens.next;
import static cmj.app_square.SquareScreens.open;
import static cmj.app_square.SquareScreens.row;
import static cmj.app_square.SquareScreens.started;
import static cmj.app_square.SquareScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cmj.app_square.dialog.LotteryHaveDialog;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.ui.LotteryDetailActivity;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.MineLotteryDetailActivity;
import cmj.app_square.ui.MineLotteryListActivity;
import cmj.app_square.ui.ShakeHomeActivity;
import cmj.app_square.ui.WinLotteryListActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.network.TestServer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    /**
     * Times are formatted from an offset in milliseconds; at(3600000) is an hour ahead and
     * at(-7200000) two hours back.
     */
    private static String at(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
    }

    /**
     * Each draw is titled 摇大奖 plus its id, with 3 chances, rate 1, the given awards and one pickup
     * place.
     */
    private static String draw(String id, long begin, long end, String awards) {
        return "{\"drawid\": \"" + id + "\", \"title\": \"摇大奖" + id + "\", \"begintime\": \"" + at(begin) + "\", \"endtime\": \"" + at(end) + "\","
                + " \"detailimg\": [], \"introduce\": \"<p>规则</p>\", \"chances\": 3, \"rate\": 1, \"awardlist\": [" + awards + "],"
                + " \"shopdetail\": [{\"name\": \"服务台\", \"bewrite\": \"凭码领奖\"}]}";
    }

    /**
     * One first-grade award, 电饭煲, with 2 left.
     */
    private static final String CUP = "{\"grade\": 1, \"surplus\": 2, \"awardName\": \"电饭煲\"}";

    private static String drawsFrom(int index) {
        StringBuilder draws = new StringBuilder();
        // From index 3 to 21 inclusive, drawsFrom(3) adds 19 draws that began two hours ago and
        // ended an hour ago.
        for (int i = index; i <= 21; i++) {
            draws.append(",").append(draw(String.valueOf(i), -7200000, -3600000, CUP));
        }
        return draws.toString();
    }

    private static String prizesOfUser2() {
        StringBuilder prizes = new StringBuilder();
        // Ids 2 to 22 give user 2 twenty-one prizes on draw 4, each with a winner number equal to
        // its id and valid for a day.
        for (int id = 2; id <= 22; id++) {
            prizes.append(", {\"winnerid\": ").append(id).append(", \"drawid\": \"4\", \"userid\": 2, \"grade\": 1, \"awardname\": \"电饭煲\",")
                    .append(" \"winnernumber\": \"").append(id).append("\", \"validperiod\": \"").append(at(86400000)).append("\"}");
        }
        return prizes.toString();
    }

    @Rule
    public TestServer server = new TestServer("{" + USERS + ", \"lottery\": [" + draw("1", 2500, 3600000, CUP) + ","
            + draw("2", -3600000, 3600000, CUP) + drawsFrom(3) + "],"
            + " \"winner\": [{\"winnerid\": 1, \"drawid\": \"3\", \"userid\": 1, \"grade\": 1, \"awardname\": \"电饭煲\", \"winnernumber\": \"12345678\","
            + " \"validperiod\": \"" + at(86400000) + "\", \"getaddress\": \"报社一楼\", \"winissue\": 0, \"winningtime\": \"" + at(-5000000) + "\"}" + prizesOfUser2() + "]}");

    private static RecyclerView draws(LotteryListActivity list) {
        return list.findViewById(R.id.lottery_mRecyclerView);
    }

    @Test
    public void aDrawThatBeginsSoonTurnsOnWhenItsTimeComes() {
        assertEquals(true, com.luojilab.component.componentlib.router.ui.UIRouter.getInstance()
                .openUri(RuntimeEnvironment.getApplication(), "zyrm://square/shakehome", null));
        // A controller is kept here so the activity can be destroyed when the test ends.
        ActivityController<LotteryListActivity> controller = Robolectric.buildActivity(LotteryListActivity.class, next(null)).setup();
        LotteryListActivity list = controller.get();
        items(draws(list), 20);
        // Row 0 is draw 1, not begun yet, and row 1 is draw 2, already running.
        assertEquals("即将开始", text(row(list, draws(list), 0), R.id.layout_lottery_item_time_ll_up_tv));
        assertEquals("进行中", text(row(list, draws(list), 1), R.id.layout_lottery_item_time_ll_up_tv));
        // About 2.5 seconds later draw 1's label must change to 进行中 on its own, without a reload.
        TestServer.await(() -> "进行中".equals(text(row(list, draws(list), 0), R.id.layout_lottery_item_time_ll_up_tv)));
        controller.destroy();
    }

    @Test
    public void aLastPageOfOneDrawIsAdded() {
        LotteryListActivity list = open("zyrm://square/shakehome", LotteryListActivity.class);
        items(draws(list), 20);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) draws(list).getAdapter();
        // Layout is repeated until the load-more footer appears after the first 20 draws.
        TestServer.await(() -> {
            layOut(list);
            return adapter.getLoadMoreViewCount() == 1;
        });
        // Position 20 is the footer, and scrolling there loads the second page, whose one draw
        // makes 21 rows.
        draws(list).scrollToPosition(20);
        layOut(list);
        items(draws(list), 21);
    }

    private static <T extends DialogFragment> T dialog(ShakeHomeActivity shake, Class<T> type) {
        // This waits until a fragment of the type is added, then returns the first such fragment.
        TestServer.await(() -> shake.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(shake.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void aShakeAsksTheServerWhichDrawsAPrizeAndASecondShakeFindsItWon() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // An accelerometer is registered with the shadow sensor manager before the shake screen
        // opens.
        shadowOf(sensors).addSensor(accelerometer);
        logIn();
        LotteryListActivity list = open("zyrm://square/shakehome", LotteryListActivity.class);
        items(draws(list), 20);
        // Row 1 is draw 2, the one now running.
        row(list, draws(list), 1).performClick();
        ShakeHomeActivity shake = started(list, ShakeHomeActivity.class);

        // A reading of 20 on x with gravity on z is sent to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        LotteryResultGetDialog won = dialog(shake, LotteryResultGetDialog.class);
        TestServer.await(() -> won.getView() != null);
        assertEquals("1等奖", text(won.getView(), R.id.dialog_result_get_jiang));
        assertEquals("电饭煲", text(won.getView(), R.id.dialog_result_get_info));

        // A second shake on the same draw brings up LotteryHaveDialog instead of another prize.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        dialog(shake, LotteryHaveDialog.class);
    }

    @Test
    public void anEndedDrawShowsItsPrizesAndWinnersAndTheUserHisPrize() {
        logIn();
        LotteryListActivity list = open("zyrm://square/shakehome", LotteryListActivity.class);
        items(draws(list), 20);
        // Row 2 is draw 3, which ended an hour ago and which user 1 won.
        row(list, draws(list), 2).performClick();
        LotteryDetailActivity detail = started(list, LotteryDetailActivity.class);
        ViewGroup awards = detail.findViewById(R.id.lottery_detail_header_jiang_layout);
        TestServer.await(() -> awards.getChildCount() == 1);
        // Grade 1 and surplus 2 from CUP make up the label 1等奖（剩余2份）.
        assertEquals("1等奖（剩余2份）", text(awards.getChildAt(0), R.id.lottery_detail_jiang_name));
        assertEquals("已结束", text(detail.getWindow().getDecorView(), R.id.lottery_detail_foot));
        detail.findViewById(cmj.baselibrary.R.id.mHeadRightImage).performClick();
        detail.getFragmentManager().executePendingTransactions();
        // The share button adds a ShareDialog tagged with the activity's local class name.
        assertTrue(detail.getFragmentManager().findFragmentByTag(detail.getLocalClassName()) instanceof ShareDialog);

        detail.findViewById(R.id.lottery_detail_header_jiang_list).performClick();
        WinLotteryListActivity winners = started(detail, WinLotteryListActivity.class);
        RecyclerView winnerList = winners.findViewById(R.id.mRecyclerView);
        items(winnerList, 1);
        // Number 12345678 shows only its first two digits and its last one: 12***8.
        assertEquals("中奖编号：12***8", text(row(winners, winnerList, 0), R.id.win_lottery_item_num));

        // The header's right title on the draw list opens the logged-in user's own prizes.
        list.findViewById(cmj.baselibrary.R.id.mHeadRightTitle).performClick();
        MineLotteryListActivity prizes = started(list, MineLotteryListActivity.class);
        RecyclerView prizeList = prizes.findViewById(R.id.mine_lottery_mRecyclerView);
        items(prizeList, 1);
        row(prizes, prizeList, 0).performClick();
        MineLotteryDetailActivity prize = started(prizes, MineLotteryDetailActivity.class);
        TestServer.await(() -> "12345678".equals(text(prize.getWindow().getDecorView(), R.id.mine_lottery_detail_number)));
        assertEquals("电饭煲", text(prize.getWindow().getDecorView(), R.id.mine_lottery_detail_name));
    }

    @Test
    public void aPrizeOnALastPageOfOneIsAddedAndOpens() {
        // User 2 is set directly; the user's 21 prizes make a first page of 20 and a last page of
        // one.
        BaseApplication.getInstance().setUserData(JSON.parseObject("{\"userid\": 2, \"locke\": \"小红\"}", GetMemberMessageResult.class));
        MineLotteryListActivity prizes = Robolectric.buildActivity(MineLotteryListActivity.class).setup().get();
        RecyclerView prizeList = prizes.findViewById(R.id.mine_lottery_mRecyclerView);
        items(prizeList, 20);
        TestServer.await(() -> {
            layOut(prizes);
            return ((BaseQuickAdapter<?, ?>) prizeList.getAdapter()).getLoadMoreViewCount() == 1;
        });
        prizeList.scrollToPosition(20);
        layOut(prizes);
        items(prizeList, 21);
        // Row 20 is the one added by the second page, and it opens the prize numbered 2.
        row(prizes, prizeList, 20).performClick();
        MineLotteryDetailActivity prize = started(prizes, MineLotteryDetailActivity.class);
        TestServer.await(() -> "2".equals(text(prize.getWindow().getDecorView(), R.id.mine_lottery_detail_number)));
    }
}
