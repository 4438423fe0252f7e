/*
 * Order hub screen with three entries: shop, group-buy and gold orders. Each entry is a layout
 * holding a title and an icon. initView collects the three titles and icons in a fixed order and
 * sets the click handlers. initData then fills them by index from titles and icons, so it relies
 * on initView having run first. The shop and group-buy entries open routed pages, and the gold
 * entry starts MineGoldOrderListActivity directly.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.ActivityUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/order", desc = "我的订单")
public class UserOrderActivity extends BaseActivity {
    private View mallLayout;
    private View teamworkLayout;
    private View goldLayout;

    /**
     * Index 0 is shop, 1 is group-buy and 2 is gold, matching titles and icons.
     */
    private List<TextView> titleViews = new ArrayList<>();
    private List<ImageView> iconViews = new ArrayList<>();
    private String[] titles = {"商城订单", "拼团订单", "金币订单"};
    private int[] icons = {R.drawable.wo_dingdan01, R.drawable.wo_dingdan02, R.drawable.wo_dingdan03};

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both loops are bounded by the view lists, which initView fills with three entries each.
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setText(titles[i]);
        }

        for (int i = 0; i < iconViews.size(); i++) {
            iconViews.get(i).setImageResource(icons[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_order;
    }

    @Override
    public void initView() {
        mallLayout = findViewById(R.id.mMallLayout);
        teamworkLayout = findViewById(R.id.mTeamworkLayout);
        goldLayout = findViewById(R.id.mGlodLayout);

        // Cleared before refilling so that a repeated initView does not double the entries.
        titleViews.clear();
        // Every entry layout reuses the mTitle and mIcon ids, so each lookup is scoped to its own
        // layout.
        titleViews.add(mallLayout.findViewById(R.id.mTitle));
        titleViews.add(teamworkLayout.findViewById(R.id.mTitle));
        titleViews.add(goldLayout.findViewById(R.id.mTitle));

        iconViews.clear();
        iconViews.add(mallLayout.findViewById(R.id.mIcon));
        iconViews.add(teamworkLayout.findViewById(R.id.mIcon));
        iconViews.add(goldLayout.findViewById(R.id.mIcon));

        mallLayout.setOnClickListener(this::onMallClick);
        teamworkLayout.setOnClickListener(this::onTeamworkClick);
        goldLayout.setOnClickListener(UserOrderActivity::onGoldClick);
    }

    private void onMallClick(android.view.View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mall/productorder", null);
    }

    private void onTeamworkClick(android.view.View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mall/collageorder", null);
    }

    private static void onGoldClick(android.view.View view) {
        // Starts the gold order list through ActivityUtils, which takes no Activity argument here,
        // so this handler can be static.
        ActivityUtils.startActivity(MineGoldOrderListActivity.class);
    }
}
