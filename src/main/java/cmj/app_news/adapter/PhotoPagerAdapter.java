/*
 * Shows an atlas's pictures in a ViewPager, with one zoomable PhotoView per page. instantiateItem
 * builds the view, attaches the shared tap listener, starts the image load and adds the view to
 * the container. The view itself is returned as the page key, which isViewFromObject compares and
 * destroyItem removes.
 */
package cmj.app_news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    List<GetAltasDetailsResult.ImgslistBean> images = new ArrayList<>();
    OnPhotoTapListener tapListener;

    public PhotoPagerAdapter(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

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
        PhotoView view = new PhotoView(container.getContext());
        view.setOnPhotoTapListener(tapListener);
        ImageLoader.loadPhoto(
                container.getContext(),
                images.get(position).getImgurl(),
                view,
                ImageLoader.ImageScaleType.TUJI);
        // PagerAdapter requires instantiateItem to add its page to the container itself, with full
        // width and height here.
        container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Replaces the list and refreshes. getImage lets the caller look up the entry behind a page
     * index.
     */
    public void setImages(List<GetAltasDetailsResult.ImgslistBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public GetAltasDetailsResult.ImgslistBean getImage(int position) {
        return images.get(position);
    }
}
