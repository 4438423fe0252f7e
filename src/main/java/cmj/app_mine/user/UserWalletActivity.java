/*
 * Wallet screen showing the user's gold balance and three entries: withdraw, red packets and
 * coupons. initView finds the views, collects each entry's title and icon in a fixed order, and
 * sets the click handlers. initData fills those by index and then creates the presenter, so
 * initView must run first. updateView, exposed to the presenter through the contract, reads the
 * balance from the application's cached user info rather than from the presenter.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.UserWalletPresenter;
import cmj.app_mine.contract.UserWalletContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/wallet", desc = "我的钱包")
public class UserWalletActivity extends BaseActivity implements UserWalletContract.View {
    private TopHeadView topHeadView;
    private TextView moneyText;
    private View withdrawLayout;
    private View redPacketLayout;
    private View couponLayout;

    /**
     * Index 0 is withdraw, 1 is red packets and 2 is coupons, matching titles and icons.
     */
    private List<TextView> titleViews = new ArrayList<>();
    private List<ImageView> iconViews = new ArrayList<>();
    private String[] titles = {"申请提现", "我的红包", "我的优惠券"};
    private int[] icons = {R.drawable.wo_tixian, R.drawable.wo_hongbao, R.drawable.wo_youhuiquan};

    private UserWalletContract.Presenter presenter;

    @SuppressWarnings("deprecation")
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserWalletContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both loops are bounded by the view lists, which initView fills with three entries each.
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setText(titles[i]);
        }

        for (int i = 0; i < iconViews.size(); i++) {
            iconViews.get(i).setImageResource(icons[i]);
        }

        // The instance is not kept here; the presenter field is assigned only when setPresenter or
        // attachPresenter is called.
        new UserWalletPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_wallet;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        moneyText = findViewById(R.id.mWalletMoney);

        withdrawLayout = findViewById(R.id.mWithdrawLayout);
        redPacketLayout = findViewById(R.id.mRedPacketLayout);
        couponLayout = findViewById(R.id.mCouponLayout);

        // Cleared before refilling so that a repeated initView does not double the entries.
        titleViews.clear();
        // Every entry layout reuses the mTitle and mIcon ids, so each lookup is scoped to its own
        // layout.
        titleViews.add(withdrawLayout.findViewById(R.id.mTitle));
        titleViews.add(redPacketLayout.findViewById(R.id.mTitle));
        titleViews.add(couponLayout.findViewById(R.id.mTitle));

        iconViews.clear();
        iconViews.add(withdrawLayout.findViewById(R.id.mIcon));
        iconViews.add(redPacketLayout.findViewById(R.id.mIcon));
        iconViews.add(couponLayout.findViewById(R.id.mIcon));

        withdrawLayout.setOnClickListener(UserWalletActivity::onWithdrawClick);
        redPacketLayout.setOnClickListener(UserWalletActivity::onRedPacketClick);
        couponLayout.setOnClickListener(UserWalletActivity::onCouponClick);

        // The title bar's right-hand button is wired to onTopShareClick.
        topHeadView.setRightClickListener(UserWalletActivity::onTopShareClick);
    }

    @SuppressWarnings("deprecation")
    public void attachPresenter(UserWalletContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // Shows the gold value in its plain String.valueOf form, with no unit or formatting.
        moneyText.setText(String.valueOf(BaseApplication.getInstance().getUserInfo().getGold()));
    }

    private static void onTopShareClick(android.view.View view) {
        // TODO 分享功能
    }

    private static void onCouponClick(android.view.View view) {
        // TODO 我的优惠券
    }

    private static void onRedPacketClick(android.view.View view) {
        // TODO 我的红包
    }

    private static void onWithdrawClick(android.view.View view) {
        // TODO 申请提现
    }

    @Override
    public View getStatusLayout(int type) {
        // Returns no status layout for any type.
        return null;
    }
}
