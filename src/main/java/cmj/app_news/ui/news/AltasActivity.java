/*
 * Shows an album as a swipeable photo pager. initData creates AltasDetailsPresenter, which hands
 * itself back through setPresenter, and attachPresenter then calls bindPresenter. The presenter
 * later calls updateView, which builds the pager adapter and fills the title, page counter, notes,
 * comment count and collect state. User actions delegate to the presenter or to dialogs: saving
 * the current image after a storage-permission check, sharing, writing a comment, collecting and
 * opening the comment list. The presenter reports back through addCommentSuccess and
 * updateCollect.
 */
package cmj.app_news.ui.news;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.PhotoPagerAdapter;
import cmj.app_news.stats.StatsReporter;
import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.app_news.ui.news.presenter.AltasDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.GoldCoinDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.FileUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.util.StatusBarUtils;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 图集详情
 */
@RouteNode(path = "/AtlasDetailsVC",desc = "图集详情")
public class AltasActivity extends BaseActivity implements AltasDetailsActivityContract.View{

    /**
     * Left package-private so the generated injector in this package can assign it directly from
     * the "id" extra.
     */
    @Autowired(name = "id")
    String albumId; //图集的Id

    @Autowired(name = "newsid")
    String newsId;

    /**
     * Stays null until the presenter calls setPresenter; every action below reads it.
     */
    private AltasDetailsActivityContract.Presenter presenter;

    private TopHeadView topHeadView;
    private HackyViewPager viewPager;
    private TextView indexText,totalText,titleText,notesText;
    private PhotoPagerAdapter imagesAdapter;
    private TextView commentsNumText;
    private View commentsViewLayout;
    private AppCompatCheckBox collectCheckBox;
    private AppCompatImageButton shareButton;
    private WriteCommentDialog writeCommentDialog;
    private ShareDialog shareDialog;
    private GoldCoinDialog coinRewardDialog;
    private RxPermissions rxPermissions;
    private CommonDialog permissionDialog;

    @Override
    public void setPresenter(Object presenter) {
        // Assumes the object is an AltasDetailsActivityContract.Presenter; any other type throws
        // ClassCastException.
        attachPresenter((AltasDetailsActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not stored here; the field is filled only when the presenter calls
        // setPresenter.
        new AltasDetailsPresenter(this, albumId,newsId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_altas;
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this,Color.BLACK);

        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener(v-> requestSaveImage(v));
        viewPager = findViewById(R.id.mViewPager);
        // Registered before the text views are looked up; this is fine because the listener reads
        // them only when a page is selected, after initView has finished.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 shows "1/"; the total sits in its own view
                // and is set in updateView.
                indexText.setText(String.valueOf(position+1)+"/");
                titleText.setText(imagesAdapter.getImage(position).getTitle());
                notesText.setText(imagesAdapter.getImage(position).getExplain());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indexText = findViewById(R.id.index);
        totalText = findViewById(R.id.total);
        titleText = findViewById(R.id.title);
        notesText = findViewById(R.id.notes);

        commentsNumText = findViewById(R.id.mCommentsNum);
        commentsViewLayout = findViewById(R.id.mCommentsViewLayout);
        commentsViewLayout.setOnClickListener(v -> openComments(v));
        findViewById(R.id.mCommentsBtn).setOnClickListener(v-> triggerCommentsClick(v));

        collectCheckBox = findViewById(R.id.mCollectBtn);
        findViewById(R.id.mShareBtn).setOnClickListener(v-> shareAltas(v));
        findViewById(R.id.mCommentsLayout).setOnClickListener(v-> showWriteComment(v));

        collectCheckBox.setOnClickListener(v-> toggleCollect(v));

    }



    /**
     * Tap handler passed to the adapter; taps have no effect.
     */
    private static void onPhotoTap(ImageView view, float x, float y) {

    }

    private void requestSaveImage(View v) {
        // Created once and reused for later save requests.
        if (rxPermissions==null){
            rxPermissions=new RxPermissions(this);
        }

        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean value) {
                        handlePermissionResult(value);
                    }

                    private void handlePermissionResult(Boolean value) {
                        // Runs the save when the request result is true; a false result shows the
                        // settings dialog instead.
                        if (value) {
                            // A Handler built without a looper uses the current thread's looper,
                            // so the save runs after this callback returns.
                            new Handler().post(()->saveCurrentImage());
                        }else{

                            // Built once; its confirm action opens the app settings and then
                            // dismisses it.
                            if(permissionDialog==null){
                                permissionDialog=CommonDialog.newInstance("无法访问您的相册"
                                        ,"请前往系统设置打开手机存储权限",null,null);
                                permissionDialog.setOnConfirmListener(s -> onDialogConfirm(s));

                            }
                            permissionDialog.show(AltasActivity.this.getFragmentManager(),AltasActivity.class.getSimpleName());

                            // At least one permission is denied
                        }
                    }

                    private void saveCurrentImage() {

                        // Passes the "altas/" folder argument and the URL of the image at the
                        // pager's current item.
                        FileUtils.download("altas/", imagesAdapter.getImage(viewPager.getCurrentItem()).getImgurl());


                    }

                    private void onDialogConfirm(String s) { //去设置，处理完后关闭对话框
                        NetworkUtils.openAppSettings(AltasActivity.this);
                        if (permissionDialog!=null){
                            permissionDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void openComments(View v) {
        // Opens the comment list route with newsId and albumId as query parameters.
        UIRouter.getInstance().openUri(this,"zyrm://news/commentlist?newsid="+newsId+"&albumid="+albumId,null);
    }

    private void triggerCommentsClick(View v) {
        // Forwards to the comments layout's click handler, so both controls open the same list.
        commentsViewLayout.performClick();
    }

    private void shareAltas(View v) {
        GetAltasDetailsResult atlasData = presenter.getAltasDetailsData();
        // Details are null before the first load finishes; a share attempt then only shows a
        // toast.
        if(atlasData==null){
            showToastTips("分享失败",false);
            return;
        }

        // Built once from the data present at the first share, using the first image's URL as the
        // picture; later shares reuse it and are reported each time.
        if (shareDialog==null){
            shareDialog=ShareDialog.newInstance(new ShareData(atlasData.getTitle(),atlasData.getTitle()
                    ,atlasData.getImgslist().get(0).getImgurl(),atlasData.getShareurl()));
            shareDialog.setShareInfo(ShareType.Module.NEWS,newsId);
        }
        shareDialog.show(getFragmentManager(),getLocalClassName());
        StatsReporter.reportShare("图集", newsId);
    }

    private void showWriteComment(View v) {
        // Reused across openings; the send listener is attached only once.
        if (writeCommentDialog==null){
            writeCommentDialog=new WriteCommentDialog();
            writeCommentDialog.setOnSendListener(et -> submitComment(et));
        }
        writeCommentDialog.show(getFragmentManager(),getLocalClassName());
    }

    private void submitComment(EditText et) {
        // Text must be non-empty and at least 5 characters; e.g. a 4-character comment gets the
        // second toast, while 6 characters is sent. Without a network nothing is sent and the
        // dialog stays open.
        if(et.getText().toString().isEmpty()){
            showToastTips("评论内容不能为空");
        }else if(et.getText().length()<5){
            showToastTips("再多说点什么吧");
        }else {
            if(NetworkUtils.isNetworkAvailable(this)){
                ReqAddComment reqAddComment=new ReqAddComment();
                reqAddComment.userid= BaseApplication.getInstance().getUserId();
                reqAddComment.albumid=albumId;
                reqAddComment.newsid=newsId;
                reqAddComment.comment=et.getText().toString();
                // The dialog closes only when the presenter later calls addCommentSuccess.
                presenter.addComment(reqAddComment);
            }
        }
    }

    private void toggleCollect(View v) {
        if(NetworkUtils.isNetworkAvailable(this)){
            // The checkbox is later set to the presenter's result through updateCollect.
            presenter.requestCollect();
        }
    }

    public void attachPresenter(AltasDetailsActivityContract.Presenter presenter) {
            this.presenter=presenter;
            // Loading starts as soon as the presenter is attached, so it begins inside initData.
            this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        // A new adapter is made on every load. Details must be non-null and hold at least one
        // image, because the notes read element 0.
        GetAltasDetailsResult altasDetail = presenter.getAltasDetailsData();
        imagesAdapter=new PhotoPagerAdapter((view,x,y)->onPhotoTap(view,x,y));
        viewPager.setAdapter(imagesAdapter);

        imagesAdapter.setImages(altasDetail.getImgslist());
        titleText.setText(altasDetail.getTitle());
        indexText.setText("1/");
        totalText.setText(String.valueOf(altasDetail.getImgslist().size()));
        notesText.setText(altasDetail.getImgslist().get(0).getExplain());

        // The badge is hidden when the count is zero or negative.
        if (altasDetail.getCommentnum()>0){
            commentsNumText.setVisibility(View.VISIBLE);
            commentsNumText.setText(String.valueOf(altasDetail.getCommentnum()));
        }else{
            commentsNumText.setVisibility(View.GONE);
        }

        // Only a value of 1 checks the box; any other value unchecks it.
        collectCheckBox.setChecked(altasDetail.getIscollection()==1);
        StatsReporter.reportView("图集", altasDetail.getTitle());
    }

    @Override
    public void addCommentSuccess(String coinReward) {
        if(writeCommentDialog!=null){
            writeCommentDialog.dismiss();
        }
        // The reward dialog appears only when the message contains "金币"; one dialog instance is
        // reused with the new message.
        if(coinReward!=null && coinReward.contains("金币")){
            if (coinRewardDialog==null){
                coinRewardDialog=GoldCoinDialog.newInstance(coinReward);
            }else {
                coinRewardDialog.setMessage(coinReward);
            }
            coinRewardDialog.show(getFragmentManager(),getLocalClassName());
        }
        StatsReporter.reportComment("图集", newsId);
    }

    @Override
    public void updateCollect(boolean iscollect) {
        collectCheckBox.setChecked(iscollect);
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }
}
