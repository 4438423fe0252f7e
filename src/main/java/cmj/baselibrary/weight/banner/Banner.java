/*
 * A self-playing image carousel: a ViewPager fills the frame, and a translucent bar along the
 * bottom holds a title and a row of dots. Callers set the images, optional titles, style, dot size
 * and listener, then call start(), which builds a fresh adapter and one dot per image and begins
 * the timed turn; update() does both steps at once. Every page change, by swipe or by timer, goes
 * through onPageSelected to showPage, which rewrites the title and recolors the dots. The playing
 * flag and the turn Runnable, posted on this view's own queue, form the autoplay loop.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures that turn by themselves every few seconds, with the current page's title and dots
 * (style 4: title and dots; other styles: dots only); a tap reports the page.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between automatic turns, used for the first post and for every repost.
     */
    private static final int DELAY = 3000;
    private final ViewPager pager;
    private final TextView titleView;
    private final LinearLayout indicator;
    private final LinearLayout bar;
    /**
     * Private copies of the caller's lists; the adapter, dots and title read these, so a change
     * shows only after start() rebuilds them.
     */
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private BannerImageLoader imageLoader = new BannerImageLoader();
    private OnBannerListener listener;
    /**
     * Read only in start(), so changing it needs another start() to show.
     */
    private int bannerStyle = 1;
    /**
     * Zero means the default dot side of 6 dp.
     */
    private int indicatorSize;
    private boolean playing;
    /**
     * Advances one page and reposts itself, wrapping at the end: with 3 images on page 2, (2 + 1)
     * % 3 gives page 0. The chain ends as soon as playing is false or there is at most one image,
     * and only startAutoPlay posts it again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (playing && images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        int padding = dp(8);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setMaxLines(1);
        // Zero width with weight 1 lets the title take all width the dots leave, so while the
        // title shows the dots stay at the bar's right end.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicator = new LinearLayout(context);
        bar.addView(indicator);
        // Added after the pager, so the frame draws the bar over the bottom of the pictures.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Truncates toward zero: 8 dp at density 1.5 gives 12 pixels.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public Banner setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** Where the dots sit: 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int gravity) {
        // Any value other than 5 or 6 falls to the right.
        bar.setGravity(Gravity.CENTER_VERTICAL | (gravity == 5 ? Gravity.LEFT : gravity == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT));
        return this;
    }

    /** The dots' size in pixels. */
    public Banner setIndicatorSize(int size) {
        // start() uses a quarter of this as the dot's side: 40 gives 10-pixel dots with 5-pixel
        // gaps.
        indicatorSize = size;
        return this;
    }

    public Banner setImages(List<?> images) {
        return setImages(images, null);
    }

    /**
     * Null titles leave the title list empty, so every page shows an empty title.
     */
    public Banner setImages(List<?> images, List<String> titles) {
        this.images.clear();
        this.images.addAll(images);
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        return this;
    }

    public Banner setData(List<?> items, List<String> titles) {
        return setImages(items, titles);
    }

    public void update(List<?> images) {
        update(images, null);
    }

    public void update(List<?> images, List<String> titles) {
        setImages(images, titles);
        start();
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the pages from the first and starts turning them. */
    public Banner start() {
        // A new adapter each time makes the pager rebuild every page from the current images.
        pager.setAdapter(new Pages());
        indicator.removeAllViews();
        int size = indicatorSize > 0 ? indicatorSize / 4 : dp(6);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            indicator.addView(dot, params);
        }
        titleView.setVisibility(bannerStyle == 4 ? VISIBLE : GONE);
        // For example, one image with style 1 hides the bar, while one image with style 4 and a
        // title keeps it.
        bar.setVisibility(images.size() > 1 || (bannerStyle == 4 && !titles.isEmpty()) ? VISIBLE : GONE);
        // The first page's title and dot are set here directly rather than left to the page
        // listener.
        showPage(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing any pending turn first keeps repeated calls from running two chains that would
        // each advance the page.
        removeCallbacks(turn);
        playing = true;
        postDelayed(turn, DELAY);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turn);
    }

    private void showPage(int position) {
        // Titles may be shorter than images; pages past the end of the list get an empty title.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each call gives every dot a new oval drawable: white for the current page,
            // translucent white for the rest.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(container.getContext(), images.get(position), image);
            // The listener is read at tap time, so one set after start() still receives taps;
            // position is the page index.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }
}
