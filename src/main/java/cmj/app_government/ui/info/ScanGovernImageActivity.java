/*
 * Pages through images given as an array of local paths or URLs, starting at a chosen index, with
 * an "n/total" title and a header button that saves the current image. newIntent packs the array
 * and start index. initView creates the pager adapter, and initData later fills it, so initView
 * must run first. currentPosition is updated by the page listener and read when saving.
 */
package cmj.app_government.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.adapter.PhotoPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import java.io.File;

public class ScanGovernImageActivity extends BaseActivity {

    private static final String URLS_KEY="Base_url";
    private static final String POSITION_KEY="position";
    private String[] imageUrls;
    private int currentPosition=0;
    private PhotoPagerAdapter imageAdapter;
    private HackyViewPager viewPager;
    private TopHeadView topHeadView;

    /**
     * Builds the launch intent; position is the zero-based index of the image shown first.
     */
    public static Intent newIntent(Context context, String[] imageUrls, int position){
        Intent intent=new Intent();
        intent.putExtra(URLS_KEY, imageUrls);
        intent.putExtra(POSITION_KEY,position);
        intent.setClass(context, ScanGovernImageActivity.class);
        return intent;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent=getIntent();
        imageUrls = intent.getStringArrayExtra(URLS_KEY);
        currentPosition=intent.getIntExtra(POSITION_KEY,0);
        // With a null or empty array nothing is loaded and no page listener is added.
        if(imageUrls!=null&&imageUrls.length>0){

            imageAdapter.setImages(imageUrls);
            // The title is one-based, e.g. position 0 of 5 images reads "1/5".
            topHeadView.setTitle((currentPosition+1)+"/"+imageUrls.length);
            // Jumps straight to the start page without a scroll animation.
            viewPager.setCurrentItem(currentPosition,false);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Kept in step with the visible page so saving acts on the image on screen.
                    currentPosition=position;
                    topHeadView.setTitle((position+1)+"/"+imageUrls.length);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_scan_info_iamge;
    }

    @Override
    public void initView() {
        topHeadView= findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener(this::shareCurrentImage);

        viewPager= findViewById(R.id.mViewPager);

        // The tap callback is a no-op.
        imageAdapter=new PhotoPagerAdapter((view, x, y) -> ScanGovernImageActivity.onPhotoTap(view,x,y));
        viewPager.setAdapter(imageAdapter);
    }

    private void shareCurrentImage(View view) {
            // Posting defers the save to a later pass of this thread's message queue instead of
            // running it inside the click.
            new Handler().post(this::saveCurrentImage);

    }

    // Copies the current image, a local file, to external storage, renaming ".bin" files to ".png" first;
    // a remote one is downloaded to zyrm/altas/ as the news viewer does
    private void saveCurrentImage() {
        File imagefile = new File(imageUrls[currentPosition]);
        if (imagefile.exists()) {
            // After renaming, the File is rebuilt for the new name and the array entry updated, so
            // later saves of the same page find the file. For example a.bin becomes a.png, and
            // every ".bin" in the name is replaced.
            if (imagefile.getName().endsWith(".bin")) {
                FileUtils.renameFile(imagefile, imagefile.getName().replace(".bin", ".png"));
                imagefile = new File(imagefile.getParentFile(), imagefile.getName().replace(".bin", ".png"));
                imageUrls[currentPosition] = imagefile.getPath();
            }

            // The copy target is the root of external storage.
            File downloadDir=new File(Environment.getExternalStorageDirectory()+"");
            if(!downloadDir.exists()){
                downloadDir.mkdir();
            }
            // The toast with the file name appears only when the copy reports success.
            if(FileUtils.copyFile(imagefile,downloadDir)) {
                showToastTips("" + imagefile.getName());
            }
        }else if(imageUrls[currentPosition].startsWith("http")){
            FileUtils.download("altas/", imageUrls[currentPosition]);
        }else{
            showToastTips("");

        }
    }


    private static void onPhotoTap(ImageView view, float x, float y) {
    }
}
