/*
 * Shows one government question with its title, date, state, category, description, up to three
 * images, the first answer and the comment count, and lets the user post a comment or open the
 * full comment list. The pid comes from the router, is passed to the presenter in initData, and is
 * reused for posting comments and opening the comment list. updateQuestionDetailsView reads the
 * presenter's detail data and fills the views from it. Clicks from the buttons, images and comment
 * bar all go through one onClick.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.app_government.mvp.detail.QuestionDetailPresenter;
import cmj.app_government.ui.dialog.TextSizeDialog;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/govern_question_detial")
public class GovernQuestionDetailActivity extends BaseActivity implements View.OnClickListener, GovernQuestionDetailContract.View {

    /**
     * Set from the intent's pid extra by the generated injector; it identifies the question for
     * loading, commenting and the comment list.
     */
    @Autowired
    int pid;

    private GovernQuestionDetailContract.Presenter presenter;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleText;
    private Toolbar toolbar;
    private AppCompatImageButton backButton;
    private AppCompatImageButton fontSizeButton;

    //question
    private TextView dateText;
    private TextView stateText;
    private TextView typeText;
    private TextView contentText;

    //images
    private ConstraintLayout imagesLayout;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;


    //answer
    private ConstraintLayout answerLayout;
    private TextView answerInstitutionText;
    private TextView answerDateText;
    private TextView answerContentText;

    /**
     * Image addresses of the current question, kept for the full-screen viewer; stays null until a
     * question with images is shown.
     */
    private String[] imageUrls;

    /**
     * Created on the first tap of the font-size button and reused afterwards; it is given the
     * description and answer text views.
     */
    private TextSizeDialog fontSizeDialog;
    //回复内容
    private WriteCommentDialog commentDialog;
    private TextView commentEditText;
    private TextView commentNumText;
    private View bottomCommentEntry;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((GovernQuestionDetailContract.Presenter) presenter);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is built with the routed pid and is not stored here; the field is assigned
        // in attachPresenter.
        new QuestionDetailPresenter(this,pid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_detail;
    }
    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.question_detail_appbar);
        collapsingToolbar = findViewById(R.id.question_detail_collapsing);
        titleText = findViewById(R.id.question_detail_title);
        toolbar = findViewById(R.id.question_detail_toolbar);
        backButton = findViewById(R.id.question_detail_mBackIB);
        fontSizeButton = findViewById(R.id.question_detail_mFontSizeIB);

        dateText = findViewById(R.id.question_detail_date);
        stateText = findViewById(R.id.question_detail_state);
        typeText = findViewById(R.id.question_detail_type);
        contentText = findViewById(R.id.question_detail_content);
        imagesLayout = findViewById(R.id.question_detail_icons);
        firstImageView = findViewById(R.id.question_detail_image0);
        secondImageView = findViewById(R.id.question_detail_image1);
        thirdImageView = findViewById(R.id.question_detail_image2);
        answerLayout = findViewById(R.id.question_detail_answer);
        answerInstitutionText = findViewById(R.id.question_detail_answer_ins);
        answerDateText = findViewById(R.id.question_detail_answer_date);
        answerContentText = findViewById(R.id.question_detail_answer_content);

        commentEditText = findViewById(R.id.question_detail_bottom_editText);
        commentNumText = findViewById(R.id.question_detail_bottom_comment_num);

        /*全部评论*/
        bottomCommentEntry = findViewById(R.id.question_detail_bottom_lock_1);

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        backButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);

        firstImageView.setOnClickListener(this);
        secondImageView.setOnClickListener(this);
        thirdImageView.setOnClickListener(this);

        commentEditText.setOnClickListener(this);
        /*全部评论*/
        bottomCommentEntry.setOnClickListener(this);
    }

    /**
     * Offset 0 means fully expanded, so the title shows; a partial collapse hides it; a full
     * collapse matches neither branch and leaves it as it was. E.g. with a scroll range of 300,
     * offset -120 hides the title and -300 changes nothing.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            //展开的时候
            titleText.setVisibility(View.VISIBLE);
        } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
            titleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateQuestionDetailsView() {
         // Reads the presenter's cached detail; each call redraws the screen from it.
         GetGovernQuestionResult detailData = presenter.getDetailData();

        collapsingToolbar.setTitle(detailData.getTitle());
        titleText.setText(detailData.getTitle());
        dateText.setText(DateUtils.formatTime(detailData.getCreatetime()));
        stateText.setText(detailData.getStateinfo());
         // State 0 or 1 is drawn blue, 2 light red, and any other value grey.
         if (detailData.getState()<=1){
             stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
         }else if (detailData.getState() == 2){
             stateText.setTextColor(ContextCompat.getColor(getContext(),R.color.base_red_light));
         }
         else{
             stateText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey_9));
         }
        typeText.setText(detailData.getClassname());
        contentText.setText(detailData.getDescription());
        // The image row is shown only when the list has entries; the URLs are copied into an array
        // for the viewer, each of the first one to three images goes to its own slot, and unused
        // slots are hidden for counts 1 and 2.
        if (detailData.getImages()!= null && detailData.getImages().size() > 0) {
            imageUrls=  detailData.getImages().toArray( new String[detailData.getImages().size()] ) ;
            // Visibility is changed only when it differs, here and in the answer and count blocks
            // below.
            if (imagesLayout.getVisibility() == View.GONE) {
                imagesLayout.setVisibility(View.VISIBLE);
            }
            switch (detailData.getImages().size()) {
                case 1:
                    ImageLoader.loadImage(this, detailData.getImages().get(0), firstImageView, ImageLoader.ImageScaleType.SQUARE, 6);
                    secondImageView.setVisibility(View.GONE);
                    thirdImageView.setVisibility(View.GONE);
                    break;
                case 2:
                    ImageLoader.loadImage(this, detailData.getImages().get(0), firstImageView, ImageLoader.ImageScaleType.SQUARE, 6);
                    ImageLoader.loadImage(this, detailData.getImages().get(1), secondImageView, ImageLoader.ImageScaleType.SQUARE, 6);
                    thirdImageView.setVisibility(View.GONE);
                    break;
                case 3:
                    ImageLoader.loadImage(this, detailData.getImages().get(0), firstImageView, ImageLoader.ImageScaleType.SQUARE, 6);
                    ImageLoader.loadImage(this,  detailData.getImages().get(1),secondImageView, ImageLoader.ImageScaleType.SQUARE, 6);
                    ImageLoader.loadImage(this, detailData.getImages().get(2), thirdImageView, ImageLoader.ImageScaleType.SQUARE, 6);
                    break;
            }
        } else {
            if (imagesLayout.getVisibility() == View.VISIBLE) {
                imagesLayout.setVisibility(View.GONE);
            }
        }

        // Only the first answer is shown: its institution, formatted time and notes.
        if(detailData.getAnswerdata() !=null && detailData.getAnswerdata().size() > 0) {
            if (answerLayout.getVisibility() == View.GONE) {
                answerLayout.setVisibility(View.VISIBLE);
            }
            answerInstitutionText.setText(detailData.getAnswerdata().get(0).getXendomu());
            answerDateText.setText(DateUtils.formatTime(detailData.getAnswerdata().get(0).getCreatetime()));
            answerContentText.setText(detailData.getAnswerdata().get(0).getNotes());
        } else {
            if (answerLayout.getVisibility() == View.VISIBLE) {
                answerLayout.setVisibility(View.GONE);
            }
        }

        if(detailData.getCommentnum() > 0) {
            if (commentNumText.getVisibility() == View.GONE) {
                commentNumText.setVisibility(View.VISIBLE);
            }
            // Counts above 99 are capped for display: 150 shows 99+, 42 shows 42, and 0 hides the
            // count.
            if (detailData.getCommentnum()> 99) {
                commentNumText.setText("99+");
            } else {
                commentNumText.setText(""+ detailData.getCommentnum());
            }
        } else {
            if (commentNumText.getVisibility() == View.VISIBLE) {
                commentNumText.setVisibility(View.GONE);
            }
        }
    }
     @Override
    public void getEmptyData() {

    }
    /**
     * No status layout is supplied for any state.
     */
    @Override
    public View getStatusLayout(int state) {
        return null;
    }

    @Override
    public void addCommentSuccess() {
        // On success a tip is shown and the open dialog, if any, is dismissed; the comment count
        // is not refreshed here.
        FollowHelper.show(getContext(), "");
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    public void attachPresenter(GovernQuestionDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * All clickable views share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.question_detail_mBackIB) {
            finish();
        } else if (id == R.id.question_detail_mFontSizeIB) {
            if (fontSizeDialog == null) {
                // Built lazily on the first tap and reused for later taps.
                fontSizeDialog = new TextSizeDialog(this, contentText, answerContentText);
            }
            fontSizeDialog.show();
        } else if (id == R.id.question_detail_image0) {
            // Each image opens the viewer on the full URL array, starting at that image's index 0,
            // 1 or 2.
            startActivity(ScanGovernImageActivity.newIntent(getContext(), imageUrls, 0));
        } else if (id == R.id.question_detail_image1) {
            startActivity(ScanGovernImageActivity.newIntent(getContext(), imageUrls, 1));
        } else if (id == R.id.question_detail_image2) {
            startActivity(ScanGovernImageActivity.newIntent(getContext(), imageUrls, 2));
        } else if (id == R.id.question_detail_bottom_editText) {
            showCommentDialog();
        } else if (id == R.id.question_detail_bottom_lock_1) {
            // Opens the comment list for this question by putting pid under the key that screen
            // reads in initData.
            Bundle bundle= new Bundle();
            bundle.putInt(GovernQuestionCommentListActivity.EXTRA_QUESTION_COMMENT_LIST, pid);
            Intent intent=new Intent(getContext(),GovernQuestionCommentListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * One dialog instance is kept, so the send listener is attached only when it is first created.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(editText -> submitComment(editText));
        }

        //显示对话框
        commentDialog.show(getSupportFragmentManager(),getLocalClassName());

    }

    /**
     * Empty input or fewer than 5 characters shows a tip and stops, e.g. 3 characters is rejected;
     * without network nothing is sent and no tip is shown.
     */
    private void submitComment(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            ReqGovernQuestionAddComment request = new ReqGovernQuestionAddComment();
            // The request carries the current user id, the question pid and the raw text.
            request.setUserid(BaseApplication.getInstance().getUserId());
            request.setQid(pid);
            request.setComment(editText.getText().toString());
            presenter.addQuestionComment(request);
        }
    }
}
