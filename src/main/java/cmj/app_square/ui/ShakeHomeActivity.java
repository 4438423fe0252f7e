/*
 * Runs the shake-to-win lottery for one draw. Type 0 shows a static image and enables neither
 * shaking nor tapping. Otherwise a tap or a phone shake vibrates, plays a frame animation for 1800
 * ms, and then asks the presenter for a draw result. The presenter answers through the show*
 * methods, which open result dialogs. The shaking flag is shared by tap, sensor and result paths
 * and blocks a new shake while one is running.
 */
package cmj.app_square.ui;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cmj.app_square.R;
import cmj.app_square.animutils.AnimationsContainer;
import cmj.app_square.contract.ShakeHomeContract;
import cmj.app_square.dialog.LotteryAgainDialog;
import cmj.app_square.dialog.LotteryFailDialog;
import cmj.app_square.dialog.LotteryHaveDialog;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.app_square.presenter.ShakeHomePresenter;
import cmj.app_square.util.ShakeUtils;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 摇一摇
 */

@RouteNode(path = "/shakedetail", desc = "摇一摇")
public class ShakeHomeActivity extends BaseActivity implements ShakeHomeContract.View {

    public static final String EXTRA_SHAKE_DETAIL = "shake_detail";
    public static final String EXTRA_SHAKE_TYPE = "shake_type";
    /**
     * Router-injected draw id; bundle extras in initData override it.
     */
    @Autowired(name = "drawId")
    String detailId;
    @Autowired(name = "type")
    int shakeType = -1;
    private Vibrator vibrator;
    private ShakeUtils shakeUtils;
    /**
     * True from the start of a shake until requestLottery runs. showNoChanceView sets it
     * permanently to block any further shakes.
     */
    private boolean shaking = false;
    private boolean resultPending = false;
    private ShakeHomeContract.Presenter presenter;
    private ImageView shakeImageView;
    /**
     * Created only when shakeType is not 0. startShake is reachable only in that case.
     */
    private AnimationsContainer.FrameAnimation loadingAnimation;
    /**
     * Built on first share and reused, so it keeps the data of the first result shared.
     */
    private ShareDialog shareDialog;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ShakeHomeContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {

        // Extras from LotteryListActivity override the router values. shakeImageView must already
        // be set by initView.
        if (bundle.containsKey(EXTRA_SHAKE_DETAIL)) {
            detailId = bundle.getString(EXTRA_SHAKE_DETAIL);
        }
        if (bundle.containsKey(EXTRA_SHAKE_TYPE)) {
            shakeType = bundle.getInt(EXTRA_SHAKE_TYPE);
        }
        // Type 0 skips setUpShake, so vibrator and the shake listener are never set.
        if (shakeType == 0) {
            shakeImageView.setImageResource(R.drawable.yao_qiangguang);
        } else {
            shakeImageView.setImageResource(R.drawable.yaojiang01);
            if (loadingAnimation == null) {
                loadingAnimation = AnimationsContainer.create(R.array.loading_anim, 50).createAnimation(shakeImageView);
            }
            setUpShake();
        }

        new ShakeHomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_shake_home;
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("我的奖品");
        topHeadView.setRightClickListener(this::onMyPrizesClick);
        shakeImageView = findViewById(R.id.shake_home_iv);
        shakeUtils = new ShakeUtils(this);
    }

    private void onMyPrizesClick(View v) {
        if (BaseApplication.getInstance().isLoggedIn()) {
            ActivityUtils.startActivity(MineLotteryListActivity.class);
        } else {
            ToastUtils.show("您还未登录，请登录后查看");
            NetworkUtils.toLogin(this);
        }
    }

    public void shakeHomeClick(View v) {
        if (v.getId() == R.id.shake_home_iv) {
            // A tap starts a shake only when none is running and shaking is enabled.
            if (!shaking && shakeType != 0) {
                startShake();
            }
        } else if (v.getId() == R.id.shake_home_iv_select_jiang) {
            Bundle bundle = new Bundle();
            bundle.putString(LotteryDetailActivity.DETAIL_KEY, detailId);
            ActivityUtils.startActivity(bundle, LotteryDetailActivity.class);
        }
    }

    private void startShake() {
        if (BaseApplication.getInstance().isLoggedIn()) {
            // Waits 100 ms, vibrates 200 ms, waits 100 ms and vibrates 200 ms; -1 means no repeat.
            vibrator.vibrate(new long[]{100, 200, 100, 200}, -1);
            // Set before the delay so taps and sensor events during the animation are ignored.
            shaking = true;
            loadingAnimation.start();
            // The 1800 ms delay gives the animation time to play before the draw request.
            new Handler().postDelayed(this::requestLottery, 1800);
        } else {
            // When not logged in, the flag stays false, so a later shake can try again.
            ToastUtils.show("您还没有登录");
        }

    }

    private void requestLottery() {
        loadingAnimation.stop();
        // Cleared before the request, so a new shake can start while the result is pending.
        shaking = false;
        presenter.getLottery(BaseApplication.getInstance().getUserId(), detailId);
    }

    private void setUpShake() {
        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Sensor shakes go to onPhoneShaken, which only starts a shake when none is running.
        shakeUtils.setOnShakeListener(this::onPhoneShaken);
    }

    private void onPhoneShaken() {
        if (!shaking) {
            startShake();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake sensor listens only while the screen is in the foreground, and onPause stops
        // it.
        shakeUtils.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeUtils.stop();
    }

    @Override
    public void showGetItView(PostShakeResult result) {
        Bundle bundle = new Bundle();
        bundle.putInt(LotteryResultGetDialog.GRADE_KEY, result.getGrade());
        bundle.putString(LotteryResultGetDialog.NAME_KEY, result.getAwardname());
        LotteryResultGetDialog dialog = new LotteryResultGetDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), result.getAwardname());
        // Sharing builds the share dialog from this result.
        dialog.setShareListener(() -> showShareDialog(result));
    }

    private void showShareDialog(PostShakeResult result) {
        if (shareDialog == null) {
            // The message is built from the app name and the prize name; the share URL comes from
            // the result.
            shareDialog = ShareDialog.newInstance(new ShareData("我在" + getResources().getString(R.string.appname) + "中中了" + result.getAwardname() + "，快来参与吧",
                    "摇一摇赢大奖", "", result.getShareurl()));
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void showGetNullButHaveChanceView(int chances) {
        Bundle bundle = new Bundle();
        bundle.putInt(LotteryAgainDialog.AGAIN_KEY, chances);
        LotteryAgainDialog againDialog = new LotteryAgainDialog();
        againDialog.setArguments(bundle);
        againDialog.show(getSupportFragmentManager(), "很遗憾，但还有机会");
    }

    @Override
    public void showHaveGetItView() {
        new LotteryHaveDialog().show(getSupportFragmentManager(), "已经中奖");
    }

    @Override
    public void showGetNullButNoChanceView() {
        new LotteryFailDialog().show(getSupportFragmentManager(), "机会用完");
    }

    @Override
    public void showNoChanceView() {
        // Leaves shaking true and swaps in the static image, so no tap or shake can start another
        // draw.
        shaking = true;
        shakeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.yao_qiangguang));
    }

    @Override
    public void showEndShakeView(String msg) {
        ToastUtils.show(msg);
    }

    public void attachPresenter(ShakeHomeContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

}
