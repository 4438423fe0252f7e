/*
 * Pages through an array of image addresses, creating a zoomable PhotoView for each page and
 * loading it through ImageLoader with the TUJI scale type. setImages replaces the array and tells
 * the pager to rebuild its pages. Every page shares the one tap listener given at construction.
 */
package cmj.app_government.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.photoview.OnPhotoTapListener;
import cmj.baselibrary.weight.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter{

    String[] images;

    OnPhotoTapListener tapListener;

    public PhotoPagerAdapter(OnPhotoTapListener listener){
        this.tapListener = listener;
    }

    @Override
    public int getCount() {
        // Until setImages is called the array is null, so the pager shows zero pages.
        return images!=null?images.length:0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnPhotoTapListener(tapListener);
        ImageLoader.loadPhoto(container.getContext(), images[position], photoView, ImageLoader.ImageScaleType.TUJI);
        container.addView(photoView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is added to the container and is also returned as the page key. That is why
        // isViewFromObject compares the two by identity and destroyItem removes the key itself.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public void setImages(String[] images){
        this.images = images;
        notifyDataSetChanged();
    }

    public String getImage(int position){
        return images[position];
    }
}
