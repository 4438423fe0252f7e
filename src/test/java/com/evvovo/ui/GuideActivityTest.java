/*
 * Checks the launcher guide. The manifest's launcher resolves to GuideActivity, and its pager
 * holds three image pages. The start button on the last page stores the version code, opens
 * MainActivity with the AGREEMENT flag and finishes the guide. A back press leaves the guide open.
 */
package com.evvovo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cmj.baselibrary.util.SharedPrefsUtils;

import com.evvovo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherShowsTheGuidePagesAndTheLastPageStartsMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();

        ViewPager pager = guide.findViewById(R.id.mViewPager);
        // The pager builds page 0 during setup, so its child at index 0 holds the first image.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        ImageView first = pager.getChildAt(0).findViewById(R.id.mImageView);
        assertEquals(R.drawable.guide_01, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Jumps to the last page without animation; idling lets the pager lay it out, so its start
        // button is shown.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        ImageView start = guide.findViewById(R.id.mStart);
        assertTrue(start.isShown());
        start.performClick();

        // The start click stores the app's version code under "versionCode"; 508 is the value
        // expected.
        assertEquals(508, SharedPrefsUtils.getInstance().getInt("versionCode"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("AGREEMENT", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backDoesNotLeaveTheGuide() {
        // Built without the launch intent; back is swallowed, so the activity keeps running.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.onBackPressed();
        assertTrue(!guide.isFinishing());
    }
}
