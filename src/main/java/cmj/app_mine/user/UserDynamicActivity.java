/*
 * Profile page that shows the current user's head image, name and level in a collapsing header
 * above three UserDynamicFragment tabs. An app bar offset listener switches the status bar and
 * header icon colors between one scheme for the expanded header and another for the collapsed one.
 * The user button opens the user message screen for a result. An update result refreshes the
 * header and marks the profile as changed, which back later reports as RESULT_UPDATED; a finish
 * result is passed up and closes this screen too.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.MineFragmentPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.StatusBarUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/userdynamic", desc = "用户动态")
public class UserDynamicActivity extends BaseActivity {

    /**
     * Result codes read from the user message screen and also returned to whoever started this
     * activity.
     */
    public static final int RESULT_UPDATED = 256, RESULT_FINISH = 257;

    /**
     * Request code for the user message screen; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int REQUEST_USER_MESSAGE = 255;

    /**
     * profileChanged records a profile change to report on back. collapsedColorsSet stops the
     * collapsed colors from being applied again on every offset callback.
     */
    private boolean profileChanged = false, collapsedColorsSet = false;

    private ImageView headImage;
    private AppCompatImageButton userButton, backButton;
    private TextView levelText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes the application already holds user info; a null here would fail on the first
        // getter.
        GetMemberMessageResult userInfo = BaseApplication.getInstance().getUserInfo();
        ImageLoader.loadHeadImage(this, userInfo.getHeadimg(), headImage, ImageLoader.ImageScaleType.USER_HEAD);
        collapsingToolbar.setTitle(userInfo.getLocke());
        // A level of 5 shows as Lv5.
        levelText.setText("Lv" + userInfo.getGlevel());

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Each page is the same fragment type with its own argument, 1, 2 or 3, in the same order
        // as the tab titles set below.
        fragmentList.add(UserDynamicFragment.newInstance(1));
        fragmentList.add(UserDynamicFragment.newInstance(2));
        fragmentList.add(UserDynamicFragment.newInstance(3));

        MineFragmentPagerAdapter pagerAdapter = new MineFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // Rebuilds the tabs from the adapter's three pages, replacing the three added just before,
        // so tabs at indexes 0 to 2 exist for the titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("活动");
        tabLayout.getTabAt(1).setText("动态");
        tabLayout.getTabAt(2).setText("点赞");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_dynamic;
    }

    @Override
    public void initView() {
        // Status bar color for the expanded header, applied before any offset callback;
        // onOffsetChanged applies it again whenever the bar is fully expanded.
        StatusBarUtils.setColor(this, Color.parseColor("#D6293A"));

        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        backButton = findViewById(R.id.mBackIB);
        userButton = findViewById(R.id.mUserIB);
        headImage = findViewById(R.id.mImageView);
        levelText = findViewById(R.id.mUserLevel);
        appBar = findViewById(R.id.appbar);

        // The cast picks the OnOffsetChangedListener form for the method reference.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        backButton.setOnClickListener(this::onBackClick);
        userButton.setOnClickListener(this::openUserMessage);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded. White icons and the red status bar are applied again on
        // each such callback, and the flag is cleared so the next full collapse repaints.
        if (verticalOffset == 0) {
            collapsedColorsSet = false;
            StatusBarUtils.setColor(this, Color.parseColor("#D6293A"));
            backButton.setColorFilter(getResources().getColor(android.R.color.white));
            userButton.setColorFilter(getResources().getColor(android.R.color.white));
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (!collapsedColorsSet) {
                collapsedColorsSet = true;
                StatusBarUtils.setColor(this, getResources().getColor(R.color.base_status_layout_background_color));
                backButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
                userButton.setColorFilter(getResources().getColor(R.color.base_tint_select_color));
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void openUserMessage(View view) {
        UIRouter.getInstance().openUri(this, "zyrm://mine/usermessage", null, REQUEST_USER_MESSAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_USER_MESSAGE) {
            // Marks the change for onBackPressed, then reloads the name and head image from the
            // application's current user info.
            if (resultCode == RESULT_UPDATED) {
                profileChanged = true;
                GetMemberMessageResult userInfo = BaseApplication.getInstance().getUserInfo();
                collapsingToolbar.setTitle(userInfo.getLocke());
                ImageLoader.loadHeadImage(this, userInfo.getHeadimg(), headImage, ImageLoader.ImageScaleType.USER_HEAD);
            } else if (resultCode == RESULT_FINISH) {
                // Passes the finish result up to this screen's caller, then closes this screen.
                setResult(RESULT_FINISH);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a profile change, the default back handling runs and no result code is set here.
        if (profileChanged) {
            setResult(RESULT_UPDATED);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
