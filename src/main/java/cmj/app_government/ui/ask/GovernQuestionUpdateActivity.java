/*
 * Builds and posts a question form with a phone number, title, content of at most 400 characters,
 * up to three images, a category, an institution and an agreement checkbox. initData constructs
 * the presenter, and the presenter reaches this screen through setPresenter and attachPresenter.
 * Picked images go from onActivityResult to presenter.uploadImg, and presenter calls to
 * updateImgItem put each uploaded URL into the grid. The category list arrives through
 * setDialogData, and the institution arrives as an RxBus BusData of type 1001. addQuestionRequest
 * collects cid and agid from those paths, then takes the other fields in submitQuestion before
 * presenter.addQuestion sends it.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.ImageGridAdapter;
import cmj.app_government.bus.BusData;
import cmj.app_government.bus.RxBus;
import cmj.app_government.data.AddImageData;
import cmj.app_government.data.GetQuestionClassResult;
import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.app_government.mvp.detail.GovernQuestionUpdatePresenter;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.weight.FollowHelper;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;
import cmj.baselibrary.util.PhoneUtil;
import cmj.baselibrary.util.ToastUtils;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks on the form controls and touches on the content field, and acts as the contract
 * view that the presenter calls back.
 */
public class GovernQuestionUpdateActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, GovernQuestionUpdateContract.View {

    private RecyclerView recyclerView;
    private EditText phoneEdit, titleEdit, contentEdit;
    private TextView agreeTextView, classResultView, insResultView, contentNumView, postButton;

    private CheckBox agreeCheckBox;
    private GovernQuestionUpdateContract.Presenter presenter;
    private ImageGridAdapter imageAdapter;

    /**
     * Backs the image grid. An entry with an empty path is the add placeholder, and updateImgItem
     * keeps at most one of them, placed last.
     */
    private List<AddImageData> imageItems = new ArrayList<AddImageData>();
    /**
     * Replaced as a whole by each gallery result, not appended to.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<LocalMedia>();
    private com.bigkoo.pickerview.view.OptionsPickerView optionsPicker;

    /**
     * Created in initView. A cid or agid of 0 means not chosen yet, which is what submitQuestion
     * checks for.
     */
    private ReqGovernAddQuestion addQuestionRequest;
    private Disposable insResultSubscription;

    private static int maxContentLength = 400;
    private CharSequence currentText;
    /**
     * currentImagePos holds the grid position of the last tapped child. It limits how many images
     * a pick may return and decides whether a placeholder is added back.
     */
    private int selectionStart, selectionEnd, currentImagePos = 0;
    /**
     * Holds uploaded image URLs in upload order. They are joined into the request's images field.
     */
    private List<String> imagePaths = new ArrayList<String>();

    @Override
    public void setPresenter(Object presenter) {
        // The cast assumes the object passed in is a GovernQuestionUpdateContract.Presenter.
        this.attachPresenter((GovernQuestionUpdateContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here. presenter is assigned only through setPresenter and
        // attachPresenter.
        new GovernQuestionUpdatePresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_update;
    }

    @Override
    public void initView() {
        addQuestionRequest = new ReqGovernAddQuestion();
        
        // The grid starts with one placeholder item, which has an empty path and shows as the add
        // button.
        imageItems.add(new AddImageData(""));
        recyclerView = findViewById(R.id.g_update_view_recycler);
        // Three columns, so the three allowed images fit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        imageAdapter = new ImageGridAdapter(null);
        imageAdapter.bindToRecyclerView(recyclerView);
        imageAdapter.setNewData(imageItems);

        phoneEdit = findViewById(R.id.g_update_view_phone_edit);
        titleEdit = findViewById(R.id.g_update_view_title_edit);
        classResultView = findViewById(R.id.g_update_view_class_result);
        insResultView = findViewById(R.id.g_update_view_ins_result);
        contentNumView = findViewById(R.id.g_update_view_content_num);

        contentEdit = findViewById(R.id.g_update_view_content_edit);
        // Lets the content field scroll its own text inside a scrolling parent; see onTouch.
        contentEdit.setOnTouchListener(this);
        
        agreeCheckBox = findViewById(R.id.g_update_view_agree_mCheckBox);
        agreeTextView = findViewById(R.id.g_update_view_agree_mCheckBox_mTextView);
        postButton = findViewById(R.id.govern_update_post);

        classResultView.setOnClickListener(this);
        insResultView.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        postButton.setOnClickListener(this);

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onImageItemChildClick(adapter, view, position);
        });

        // Subscribes before the user can open the institution list, so the chosen institution is
        // not missed.
        subscribeInsResult();
        addContentWatcher();
    }

    /**
     * Routes taps inside grid items: the add image opens the gallery, and the delete icon removes
     * that image from both the grid and imagePaths.
     */
    private void onImageItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        currentImagePos = position;

        if (viewId == R.id.add_image_mImageView) {//添加图片
            // With p images in the grid, the placeholder sits at position p, so at most 3 - p more
            // can be picked. For example, with one image the placeholder is at 1 and up to 2 can
            // be picked. The result comes back in onActivityResult with request code 188.
            PictureSelector.create(GovernQuestionUpdateActivity.this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .maxSelectNum(3 - position)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(150, 150)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(true)
                .forResult(188);

        } else if (viewId == R.id.image_mImageDel) {
            // A full grid has no placeholder, so one is appended before the removal. For example,
            // three images become three images plus a placeholder, and removing position 1 leaves
            // two images and the add slot.
            if (imagePaths.size() == 3) imageItems.add(new AddImageData(""));
            imageAdapter.remove(position);
            imagePaths.remove(position);

            imageAdapter.notifyItemChanged(adapter.getItemCount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a confirmed result for the gallery request 188 is handled. A cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 188) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // An empty selection sends nothing to the presenter.
            if(selectedMedia.size()>0){
                presenter.uploadImg(selectedMedia);
            }
        }
    }
    
    @Override
    public void addQuestionSuccess() {
        FollowHelper.show(this, "");
        finish();
    }

    @Override
    public void updateImgItem() {
        // Reads the URL the presenter currently holds and records it in imagePaths as well as in
        // the grid.
        imagePaths.add(presenter.getImgUrl());

        // Removes every placeholder so the new image can be appended first, with any fresh
        // placeholder after it, keeping the add slot last.
        Iterator<AddImageData> iterator = imageItems.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().getPath())) {
                iterator.remove();
            }
        }

        imageItems.add(new AddImageData(presenter.getImgUrl()));
        // A placeholder is appended only when the tapped add slot was at position 0 or 1. After
        // tapping the slot at position 2, the grid ends with three images and no add slot.
        if (currentImagePos < 2) imageItems.add(new AddImageData(""));
        imageAdapter.setNewData(imageItems);
    }

    @Override
    public void setDialogData() {
        // Each class is copied into a GetQuestionClassResult carrying cid, id and classname, whose
        // getPickerViewText supplies the label the picker shows.
        ArrayList<GetGovernQuestionClassResult> questionClass = presenter.getQuestionClass();
        final ArrayList<GetQuestionClassResult> classItems = new ArrayList<GetQuestionClassResult>();

        for (GetGovernQuestionClassResult getGovernQuestionClassResult : questionClass) {
            GetQuestionClassResult data = new GetQuestionClassResult();
            data.setCid(getGovernQuestionClassResult.getCid());
            data.setId(getGovernQuestionClassResult.getId());
            data.setClassname(getGovernQuestionClassResult.getClassname());
            classItems.add(data);
        }

        // On confirm, options1 is an index into classItems. That item's label goes into the view
        // and its cid into the request. Only a single-level list is given to the picker.
        optionsPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                classResultView.setText(classItems.get(options1).getPickerViewText());
                addQuestionRequest.setCid(classItems.get(options1).getCid());
            }
        })
            .setTitleText("")
            .setOutSideCancelable(false)
            .setContentTextSize(14)
            .setDividerColor(ContextCompat.getColor(this, R.color.colorBg))
            .setLineSpacingMultiplier(1.6f)
            .setSelectOptions(0)
            .setBgColor(ContextCompat.getColor(this, R.color.colorWhite))
            .setTitleBgColor(ContextCompat.getColor(this, R.color.colorWhite))
            .setTitleColor(ContextCompat.getColor(this, R.color.colorWhite))
            .setCancelColor(ContextCompat.getColor(this, R.color.colorGrey_3))
            .setSubmitColor(ContextCompat.getColor(this, R.color.base_red_light))
            .setTextColorCenter(ContextCompat.getColor(this, R.color.colorGrey_3))
            .isRestoreItem(false)
            .isCenterLabel(false)
            .setBackgroundId(0)
            .build();

        // Until this runs, optionsPicker stays null and onClick ignores taps on the category
        // field.
        optionsPicker.setPicker(classItems);

    }

    public void attachPresenter(GovernQuestionUpdateContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound only after it is stored, so calls it makes back into this view
        // can use the field.
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int stateType) {
        return null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.g_update_view_class_result) {
            if (optionsPicker != null) optionsPicker.show();
        } else if (viewId == R.id.g_update_view_ins_result) {
            Bundle bundle = new Bundle();
            // Opens the institution list with class key 1. The chosen institution returns through
            // the RxBus subscription rather than through an activity result.
            bundle.putInt(AllInstitutionListActivity.INS_CLASS_KEY, 1);
            Intent intent = new Intent(GovernQuestionUpdateActivity.this, AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (viewId == R.id.g_update_view_agree_mCheckBox_mTextView) {
            // Tapping the label toggles the checkbox, so the text acts like the box itself.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());

        }else if (viewId == R.id.govern_update_post) {//发布
            submitQuestion();
        }
    }

    /**
     * 订阅机构选择结果
     */
    private void subscribeInsResult() {
        // Every BusData posted on the bus reaches onInsResult while subscribed, and the filtering
        // happens there.
        insResultSubscription = RxBus.getInstance().toObservable(BusData.class).subscribe(busData -> {
            onInsResult(busData);
        });

    }

    /**
     * Acts only on type 1001 with code 0. The data must be a GetGovernInsResult; its ayname is
     * shown and its ayid becomes the request's agid, while null data is ignored.
     */
    private void onInsResult(BusData busData) throws Exception {
        if (busData.getType() == 1001) {
            if (busData.getCode() == 0) {
                    GetGovernInsResult result = (GetGovernInsResult) busData.getData();
                    if (result != null) {
                        insResultView.setText(result.getAyname());
                        addQuestionRequest.setAgid(result.getAyid());
                    }
                }


        }
    }

    private void addContentWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text over 400 characters is cut to its first 400, for example when 10 characters
                // are pasted into 395, and the cursor moves to the end. The setText call re-enters
                // this method with 400 characters and takes the else branch.
                if (s.length() > maxContentLength) {
                    String newText = s.toString().substring(0, maxContentLength);
                    contentEdit.setText(newText);
                    contentEdit.setSelection(newText.length());


                    // currentText holds 400 characters on either path, so the counter then shows
                    // 0.
                    currentText = s.subSequence(0, maxContentLength);
                    ToastUtils.show("超出字数限制");
                } else {
                    currentText = s;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left, computed as 400 minus the current length.
                // For example, 120 typed characters show 280.
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                contentNumView.setText(maxContentLength - currentText.length() + "");
                if (currentText.length() > maxContentLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        };
        contentEdit.addTextChangedListener(watcher);

    }

    @Override
    protected void onDestroy() {
        // Ending the bus subscription stops onInsResult from touching this activity's views after
        // it is destroyed. The field is set in initView.
        insResultSubscription.dispose();
        super.onDestroy();
    }

    /**
     * 发布投诉问题
     */
    private void submitQuestion() {

        // Checks run in order: phone, institution, category, title, content, then agreement. The
        // first failure shows a toast and returns without sending.
        if (!TextUtils.isEmpty(phoneEdit.getText())) {
            if (PhoneUtil.isMobileNumber(phoneEdit.getText().toString())) {
                addQuestionRequest.setUserphone(phoneEdit.getText().toString());

            } else {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
        } else {
            ToastUtils.show("手机号不能为空");
            return;
        }

        // An agid of 0 means no institution has been chosen.
        if (addQuestionRequest.getAgid() == 0) {
            ToastUtils.show("");
            return;
        }
        if (addQuestionRequest.getCid() == 0) {
            ToastUtils.show("");
            return;
        }
        if (!TextUtils.isEmpty(titleEdit.getText())) {
            addQuestionRequest.setTitle(titleEdit.getText().toString());
        } else {
            ToastUtils.show("");
            return;
        }
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            addQuestionRequest.setNotes(contentEdit.getText().toString());
        } else {
            ToastUtils.show("");
            return;
        }

        if(imagePaths.size()>0){

            // List.toString gives a value like "[a, b]", and dropping the first and last
            // characters leaves "a, b", joined by a comma and a space.
            String images = imagePaths.toString();
            addQuestionRequest.setImages(images.subSequence(1,images.length()-1).toString());

        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtils.show("");
            return;
        }
        // The user id is read from the application just before the request is sent.
        addQuestionRequest.setUserid(BaseApplication.getInstance().getUserId());
        presenter.addQuestion(addQuestionRequest);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the content can scroll, the parent is told not to intercept, so drags scroll the
        // text, and interception is allowed again on ACTION_UP. Returning false lets the EditText
        // still handle the touch.
        if (view.getId() == R.id.g_update_view_content_edit) {
            if (canContentScroll(contentEdit)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

        }
        return false;

    }

    /**
     * The offset is the text layout height minus the visible height inside the paddings. For
     * example, 800 px of text in a 300 px view with 20 px top and bottom paddings gives 800 - 260
     * = 540. At scrollY 0 that returns true because 0 < 539. If the text is shorter than the view,
     * the offset is negative and scrollY 0 returns false.
     */
    private boolean canContentScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollerRange = editText.getLayout().getHeight();
        int scrollerOffset = scrollerRange - (editText.getHeight() - editText.getCompoundPaddingBottom() - editText.getCompoundPaddingTop());
        if (scrollerOffset == 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollerOffset - 1;
        }
    }


}
