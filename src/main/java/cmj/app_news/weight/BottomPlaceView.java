/*
 * Builds a collapsible bottom panel: it inflates its layout into itself, and tapping the tip strip
 * toggles the pager, the control view and the bottom area while turning the state icon between 0
 * and 180 degrees. setData fills the ViewPager through a NewsPagerAdapter, sets the first item's
 * title and builds one dot per item. Page changes go through onPageSelected, which recolours the
 * old and new dots and takes the title from the adapter. currentPage and indicatorViews are shared
 * by setData and onPageSelected, so setData must run before any page can be selected.
 */
package cmj.app_news.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsPagerAdapter;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

import java.util.ArrayList;
import java.util.List;

public class BottomPlaceView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private int layoutRes = R.layout.news_layout_bottom_place;
    private TextView titleView;
    private ImageView stateIcon;
    private LinearLayout tipLayout;
    private ViewPager viewPager;
    private View bottomLayout;
    private View controlView;
    private LinearLayout indicatorLayout;


    public BottomPlaceView(@NonNull Context context) {
        this(context, null);
    }

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomPlaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * Inflating with attachToRoot true adds the layout as a child of this FrameLayout. Every id
     * looked up here must exist in that layout, or the listener calls below fail with a null view.
     */
    private void initViews(Context context, AttributeSet attrs) {

        View contentView = LayoutInflater.from(context).inflate(layoutRes, this, true);

        tipLayout = contentView.findViewById(R.id.mBottomTip);
        viewPager = contentView.findViewById(R.id.mBottomVP);
        bottomLayout = contentView.findViewById(R.id.mLayoutBottom);
        titleView = contentView.findViewById(R.id.mBottomTItle);
        stateIcon = contentView.findViewById(R.id.mBottomState);
        indicatorLayout = contentView.findViewById(R.id.mScrollIndicator);

        tipLayout.setOnClickListener(this::onTipClick);

        controlView = contentView.findViewById(R.id.mControl);
        controlView.setOnClickListener(this::onControlClick);

        viewPager.addOnPageChangeListener(this);

        // The empty listener makes the bottom layout and the divider line clickable, so taps on
        // them are consumed by the panel instead of reaching the views behind it.
        bottomLayout.setOnClickListener(BottomPlaceView::ignoreView);
        contentView.findViewById(R.id.mLine).setOnClickListener(BottomPlaceView::ignoreView);

    }

    private static void ignoreView(View view) {

    }

    private void onTipClick(View view) {
        // The icon's rotation is the only expanded or collapsed flag. A non-zero angle means
        // expanded, so the tap hides all three parts; at 0 the tap shows them and turns the icon
        // 180 degrees.
        if (stateIcon.getRotation() != 0) {
            stateIcon.setRotation(0);
            controlView.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
        } else {
            stateIcon.setRotation(180);
            controlView.setVisibility(VISIBLE);
            viewPager.setVisibility(VISIBLE);
            bottomLayout.setVisibility(VISIBLE);
        }
    }

    private void onControlClick(View view) {
        controlView.setVisibility(GONE);
        // The simulated tap runs onTipClick. From the expanded state this collapses the panel;
        // from the collapsed state it would show controlView again.
        tipLayout.performClick();
    }

    private NewsPagerAdapter pagerAdapter;

    /**
     * Both the dot list and the layout are cleared first, so repeated setData calls never pile up
     * dots. Each dot is 10 by 10 px with 4 px side margins. For a size of 3, dot 0 is white and
     * dots 1 and 2 are black, which matches page 0 being shown.
     */
    private void buildIndicators(Context context, int size) {
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        }
        indicatorViews.clear();
        indicatorLayout.removeAllViews();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params;
            if (i == 0) {
                params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.WHITE);
            } else {
                params = new LinearLayout.LayoutParams(10, 10);
                params.leftMargin = 4;
                params.rightMargin = 4;
                imageView.setBackgroundColor(Color.BLACK);
            }
            indicatorViews.add(imageView);
            indicatorLayout.addView(imageView, params);
        }

    }

    private int currentPage = 0;

    private List<ImageView> indicatorViews;


    /**
     * An empty or null list throws at get(0). The catch only prints the stack trace, so the title,
     * adapter, dots and currentPage keep their earlier values.
     */
    public void setData(List<HomePageBottomPlaceResult> datas, FragmentManager fragmentManager) {

        try {
            titleView.setText(datas.get(0).title);

            pagerAdapter = new NewsPagerAdapter(fragmentManager);
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setItems(datas);

            buildIndicators(getContext(), datas.size());
            // The new adapter starts on page 0, whose indicator buildIndicators made the selected one.
            currentPage = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * currentPage still holds the previous page, so that dot is turned black and the new one
     * white. Their layout params are then swapped. An index outside indicatorViews, for example
     * before setData has run, throws here.
     */
    @Override
    public void onPageSelected(int position) {

        ImageView currentIndicator = indicatorViews.get(currentPage);
        currentIndicator.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams currentParams = (LinearLayout.LayoutParams) currentIndicator.getLayoutParams();

        ImageView indicator = indicatorViews.get(position);
        indicator.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams selectedParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();

        currentIndicator.setLayoutParams(selectedParams);
        indicator.setLayoutParams(currentParams);

        titleView.setText(pagerAdapter.getPageTitle(position));
        currentPage = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
