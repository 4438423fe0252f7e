/*
 * Shows up to three news items from a bottom-place result, each as a rounded image with a title,
 * and opens the matching item when its layout is tapped. newInstance stores the result in the
 * fragment arguments. initView gathers the three image views and title views into parallel lists
 * and wires one click handler per slot. initData then fills the slots from the stored result, so
 * it relies on initView having built those lists first. Failures while filling or opening are
 * printed and swallowed rather than rethrown.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BottomPlaceNewsFragment extends BaseFragment {

    /**
     * Parallel with titleViews: index i of both lists is slot i and shows newsdata item i.
     */
    private List<ImageView> imageViews;
    private List<TextView> titleViews;
    public static final String DATA_KEY="data";
    /**
     * Null until initData reads it from the arguments. Both the slot filling and the three click
     * handlers read it.
     */
    HomePageBottomPlaceResult bottomPlace;

    /**
     * The result is stored as a Serializable under DATA_KEY so initData can read it back from the
     * arguments.
     */
    public static BottomPlaceNewsFragment newInstance(HomePageBottomPlaceResult bottomPlace){
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, bottomPlace);
        BottomPlaceNewsFragment fragment = new BottomPlaceNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            bottomPlace = (HomePageBottomPlaceResult) arguments.getSerializable(DATA_KEY);
            try{
                // A missing result or a missing item list leaves all three slots as the layout
                // defines them.
                if (bottomPlace != null && bottomPlace.newsdata != null) {
                    // at most three items are shown
                    for (int i = 0, max = bottomPlace.newsdata.size() > 3 ? 3 : bottomPlace.newsdata.size(); i < max; i++) {
                        // Example: with 5 items, max is 3 and slots 0 to 2 are filled. With 2
                        // items, max is 2 and slot 2 keeps its layout defaults.
                        GetNewsListResult data = bottomPlace.newsdata.get(i);
                        ImageLoader.loadRoundedImage(activity, data.breviaryimges, imageViews.get(i), ImageLoader.ImageScaleType.ZHUANTI, 6);
                        titleViews.get(i).setText(data.title);
                    }
                }
            }catch (Exception e){
                // Any exception ends the loop, so slots after the failing one stay unfilled.
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_bottom_place;
    }

    @Override
    public void initView() {

        imageViews = new ArrayList<>();
        imageViews.add(rootView.findViewById(R.id.image0));
        imageViews.add(rootView.findViewById(R.id.image1));
        imageViews.add(rootView.findViewById(R.id.image2));

        titleViews = new ArrayList<>();
        titleViews.add(rootView.findViewById(R.id.title0));
        titleViews.add(rootView.findViewById(R.id.title1));
        titleViews.add(rootView.findViewById(R.id.title2));

        // Each item layout opens the newsdata entry whose index matches its slot number.
        rootView.findViewById(R.id.itemLayout0).setOnClickListener(view -> {
           openNewsItem0(view);
        });

        rootView.findViewById(R.id.itemLayout1).setOnClickListener(view -> {
            openNewsItem1(view);
        });

        rootView.findViewById(R.id.itemLayout2).setOnClickListener(view -> {
            openNewsItem2(view);
        });

    }

    /**
     * If newsdata has no entry at this index, get throws and the catch only logs it, so tapping an
     * unfilled slot does nothing.
     */
    private void openNewsItem0(View view) {
        try {
            if(bottomPlace!=null&&bottomPlace.newsdata!=null) {
                ChoiceSkip.openNewsItem(activity, bottomPlace.newsdata.get(0));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as openNewsItem0, but for index 1.
     */
    private void openNewsItem1(View view) {
        try {
            if(bottomPlace!=null&&bottomPlace.newsdata!=null) {
                ChoiceSkip.openNewsItem(activity, bottomPlace.newsdata.get(1));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as openNewsItem0, but for index 2.
     */
    private void openNewsItem2(View view) {
        try {
            if(bottomPlace!=null&&bottomPlace.newsdata!=null) {
                ChoiceSkip.openNewsItem(activity, bottomPlace.newsdata.get(2));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
