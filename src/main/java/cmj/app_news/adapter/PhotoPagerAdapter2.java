/*
 * Pages through an array of photo URLs, creating a zoomable PhotoView per page. All pages share
 * one tap listener.
 */
package cmj.app_news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

public class PhotoPagerAdapter2 extends PagerAdapter {

    String[] urls;
    OnPhotoTapListener tapListener;

    public PhotoPagerAdapter2(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages, so the pager can be attached before setUrls.
        return urls != null ? urls.length : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created and added for each page. destroyItem removes it when the pager
        // drops the page.
        PhotoView imageView = new PhotoView(container.getContext());
        imageView.setOnPhotoTapListener(tapListener);
        ImageLoader.loadPhoto(container.getContext(), urls[position], imageView, ImageLoader.ImageScaleType.TUJI);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    /**
     * Needs setUrls to have been called and a position below urls.length.
     */
    public String getUrl(int position) {
        return urls[position];
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself as its key.
        return view == object;
    }

}
