/*
 * Opens the image viewer through its route with three image paths and a start position. It then
 * checks that the pager holds all three images, starts at that position, and that the header
 * counter follows a swipe.
 */
package cmj.app_news;

import static cmj.app_news.NewsScreens.open;
import static cmj.app_news.NewsScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cmj.app_news.ui.news.ScanNewsImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanNewsImageActivityTest {
    @Test
    public void routeOpensTheImagesAtTheGivenOneAndSwipingCounts() {
        Bundle bundle = new Bundle();
        bundle.putString("mPaths", "[\"http://localhost/a.png\", \"http://localhost/b.png\", \"http://localhost/c.png\"]");
        ScanNewsImageActivity viewer = open(ScanNewsImageActivity.class, "zyrm://news/scanimage?mPositon=1", bundle);
        ViewPager pager = viewer.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager counts from zero while the header counts from one, so position 1 of three
        // reads "2/3" and, after the swipe, position 2 reads "3/3".
        assertNotNull(withText(viewer.findViewById(R.id.mTopHeadView), "2/3"));
        pager.setCurrentItem(2);
        assertNotNull(withText(viewer.findViewById(R.id.mTopHeadView), "3/3"));
    }
}
