/*
 * Lets a user compose and post a report with a name, phone, category, title, body, up to four
 * images and an agreement checkbox. initView builds an image grid whose header holds the text
 * fields and whose footer holds the agreement controls, with a trailing empty-path entry acting as
 * the add slot. Picked images go to the presenter for upload and are also recorded in pickedFiles,
 * so updateImageAdapter can map an upload's position back to its grid entry. submitReport
 * validates the form, joins the uploaded URLs and posts through the presenter, whose category and
 * agreement data this class also reads.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.app_news.ui.report.presenter.AddReportPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.dialog.LoopViewDialog;
import cmj.baselibrary.upload.UploadImageAdapter;
import cmj.baselibrary.util.PhoneUtil;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class AddReportActivity extends BaseActivity implements AddReportContract.View {
    /**
     * Set only through attachPresenter; all presenter calls here, including the category list and
     * agreement reads, go through this field.
     */
    private AddReportContract.Presenter presenter;
    private TopHeadView topHeadView;
    private RecyclerView recyclerView;
    private UploadImageAdapter imageAdapter;
    private EditText nameEditText, phoneEditText, titleEditText, contentEditText;
    private TextView typeTextView, phoneTextView;
    private LoopViewDialog classDialog;
    /**
     * -1 means no category is chosen and submitReport refuses to post; any other value indexes
     * presenter.getReportClassData().
     */
    private int selectedClassIndex = -1;
    private CheckBox agreementCheckBox;
    /**
     * Replaced by each gallery result, so it holds only the latest batch.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Seeded in initView with one empty-path entry and handed to the adapter through setNewData;
     * that entry is the add slot that ends the grid.
     */
    private List<UploadFileData> uploadFiles = new ArrayList<>();
    /**
     * Every picked image, in the order its upload started; an upload's position indexes this list,
     * which a delete from the grid leaves as it is.
     */
    private List<UploadFileData> pickedFiles = new ArrayList<>();

    @Override
    public void setPresenter(Object presenter) {
        // Routes the cast presenter through attachPresenter so bindPresenter is called as well.
        attachPresenter((AddReportContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not stored here; the presenter field holds only what reaches
        // setPresenter.
        new AddReportPresenter(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_add_report;
    }

    @Override
    public void updateView() {

    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightClickListener(this::onSubmitClick);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new UploadImageAdapter();
        // The cap of 4 also bounds how many images the gallery may return in onAddImageClick.
        imageAdapter.setMaxCount(4);
        // The header and footer are created before binding. They use recyclerView as inflation
        // parent, so it must already be set, and they assign the fields and checkbox that
        // submitReport reads.
        imageAdapter.addHeaderView(createHeaderView());
        imageAdapter.addFooterView(createFooterView());
        imageAdapter.bindToRecyclerView(recyclerView);
        // The empty path marks this entry as the add slot; onAddImageClick opens the gallery only
        // from the last entry, and onDeleteImage checks the last entry's path.
        uploadFiles.add(new UploadFileData("",false));
        imageAdapter.setNewData(uploadFiles);
        imageAdapter.setOnItemChildClickListener(this::onDeleteImage);
        imageAdapter.setOnItemClickListener(this::onAddImageClick);
    }

    private void onSubmitClick(View v) {
        submitReport();
    }

    private void onDeleteImage(BaseQuickAdapter adapter, View view, int position) {
        // Only a tap on the delete child view removes an entry.
        if (view.getId() == R.id.mDel) {
            imageAdapter.remove(position);
            // If the last entry left has a non-empty path, no add slot remains, so a fresh empty
            // entry is appended; when the slot is still last nothing is added. Example: four
            // images with no slot lose one, the last entry is still an image, and the list becomes
            // three images plus a slot.
            if (imageAdapter.getData().get(imageAdapter.getData().size() - 1).getPath().length() > 0)
                imageAdapter.addData(new UploadFileData("",true));
        }

    }

    private void onAddImageClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the last entry, the add slot, opens the gallery. The pick limit is the cap minus
        // the slot's position: with two images the slot is at 2, so up to 4 - 2 = 2 more may be
        // picked.
        if (position == adapter.getData().size() - 1)
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(imageAdapter.getMaxCount() - position)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .openClickSound(true)
                    .forResult(188);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and leaves the grid and pickedFiles
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:     // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia.size() > 0) {
                        // The picked images take the slot's place, read before addMedia grows the
                        // list. Reading it afterwards would shift it.
                        int slot = imageAdapter.getData().size() - 1;
                        // pickedFiles.size() is the index the first image of this batch will take
                        // in pickedFiles, which updateImageAdapter uses to find it. Example: one
                        // earlier image and two picked now give upload positions 1 and 2.
                        presenter.uploadImage(pickedFiles.size(), selectedMedia);
                        imageAdapter.addMedia(selectedMedia);
                        // Copies the new grid entries, starting at the slot's old index, into
                        // pickedFiles; with slot 1 and two images this takes entries 1 and 2.
                        pickedFiles.addAll(imageAdapter.getData().subList(slot, slot + selectedMedia.size()));
                    }


                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order: agreement, name, phone present, phone valid, category, title,
     * body. The first failure shows a toast, focuses its field where there is one, and returns
     * without posting.
     */
    private void submitReport() {
        if (!agreementCheckBox.isChecked()) {
            showToastTips("同意相关协议方可发表报料");
            return;
        }
        if (TextUtils.isEmpty(nameEditText.getText())) {
            showToastTips("请输入报料人姓名");
            focusEditText(nameEditText);
            return;
        }

        if (TextUtils.isEmpty(phoneEditText.getText())) {
            showToastTips("请输入报料人手机号");
            focusEditText(phoneEditText);
            return;
        }

        if (!PhoneUtil.isMobileNumber(phoneEditText.getText())) {
            showToastTips("请输入合法的手机号");
            focusEditText(phoneEditText);
            return;
        }

        if (selectedClassIndex == -1) {
            showToastTips("请选择报料类型");
            return;
        }
        if (TextUtils.isEmpty(titleEditText.getText())) {
            showToastTips("请输入报料标题");
            focusEditText(titleEditText);
            return;
        }
        if (TextUtils.isEmpty(contentEditText.getText())) {
            showToastTips("请输入报料内容");
            focusEditText(contentEditText);
            return;
        }
        ReqAddReport request = new ReqAddReport();
        request.setUserid(BaseApplication.getInstance().getUserId());
        request.setRealname(nameEditText.getText().toString().trim());
        request.setMobile(phoneEditText.getText().toString().trim());
        request.setTitle(titleEditText.getText().toString().trim());
        request.setBodys(contentEditText.getText().toString().trim());
        // selectedClassIndex is a position in the same list the category dialog was built from.
        request.setClassid(presenter.getReportClassData().get(selectedClassIndex).getCid());
        if (imageAdapter.getData().size() > 1) {
            StringBuilder builder = new StringBuilder();
            // Only entries with a non-empty URL are joined, each followed by a comma;
            // updateImageAdapter is where this class sets an entry's URL.
            for (UploadFileData file : imageAdapter.getData()) {
                if (file.getUrl().length() > 0) {
                    builder.append(file.getUrl());
                    builder.append(",");
                }

            }
            // Drops the trailing comma, so "a,b," becomes "a,b"; when no entry had a URL the
            // builder stays empty and an empty string is sent.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            request.setImages(builder.toString());
        }
        presenter.postAddReport(request);

    }

    private void focusEditText(EditText editText) {
        // Making the field focusable in touch mode first lets requestFocus move the cursor to the
        // field that failed validation.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public View createHeaderView() {
        // Inflated with recyclerView as parent for layout params but not attached; the adapter
        // places it as the grid's header.
        View header = getLayoutInflater().inflate(R.layout.news_layout_report_add_header,
                recyclerView, false);
        nameEditText = header.findViewById(R.id.mName);
        phoneEditText = header.findViewById(R.id.mPhoneValues);
        titleEditText = header.findViewById(R.id.mTitleValues);
        contentEditText = header.findViewById(R.id.mContentValues);
        typeTextView = header.findViewById(R.id.mTypeValues);
        typeTextView.setOnClickListener(this::onTypeClick);
        return header;
    }

    private void onTypeClick(View view) {
        // Nothing opens until category data has arrived.
        if (presenter.getReportClassData() == null || presenter.getReportClassData().size() == 0)
            return;
        // The dialog is built once from the names present at first open; later changes to the
        // category list do not reach it.
        if (classDialog == null) {
            ArrayList<String> types = new ArrayList<>();
            for (GetReportClassResult result : presenter.getReportClassData()) {
                types.add(result.getName());
            }
            classDialog = LoopViewDialog.newInstance(types);
            classDialog.setOnItemSelectedListener(this::onClassSelected);
        }
        classDialog.show(getFragmentManager(), getLocalClassName());

    }

    private void onClassSelected(int typeIndex) {
        // Kept for submitReport; the chosen name is shown in the form before the dialog closes.
        selectedClassIndex = typeIndex;
        typeTextView.setText(presenter.getReportClassData().get(typeIndex).getName());
        classDialog.dismiss();
    }

    public View createFooterView() {
        View footer = getLayoutInflater().inflate(R.layout.news_layout_report_add_footer,
                recyclerView, false);
        // The agreement checkbox assigned here gates submitReport, which runs its agreement check
        // before any other.
        footer.findViewById(R.id.mDistributionAgreement).setOnClickListener(this::openAgreement);
        agreementCheckBox = footer.findViewById(R.id.mCheckBox);
        phoneTextView = footer.findViewById(R.id.mPhone);
        phoneTextView.setOnClickListener(this::dialPhone);
        // The phone link stays disabled until updateAgreementView runs, because dialPhone reads
        // presenter.getAgreementData().
        phoneTextView.setEnabled(false);

        return footer;
    }

    private void openAgreement(View v) {
        UIRouter.getInstance().openUri(this, "zyrm://app/agreement?type=2", null);
    }

    private void dialPhone(View v) {
        // ACTION_DIAL opens the dialer with the agreement data's body as the number; it does not
        // place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                presenter.getAgreementData().getBodys())));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateAgreementView() {
        // Called once agreement data is available; enables the phone link and shows the data's
        // title and body joined by a full-width colon.
        phoneTextView.setEnabled(true);
        phoneTextView.setText(presenter.getAgreementData().getTitle() + "：" + presenter.getAgreementData().getBodys());
    }

    @Override
    public void reportSuccess(boolean success) {
        // On success the activity closes; on failure it stays open with the form intact so the
        // user can post again.
        if (success) {
            showToastTips("报料发表成功，等待审核", true);
            finish();
        } else {
            showToastTips("报料发表失败，请重试", false);
        }
    }

    @Override
    public void updateImageAdapter(int position, String resultUrl) {
        // The position indexes pickedFiles; the image's place in the grid is looked up now, and an
        // image deleted while it uploaded gets nothing.
        UploadFileData fileData= pickedFiles.get(position);
        position = imageAdapter.getData().indexOf(fileData);
        if (position < 0) return;
        fileData.setUploadFinish(true);
        fileData.setUrl(resultUrl);
        // Removing and re-adding the same object at the same index makes the adapter redraw that
        // cell with its finished state and URL; an entry found at 2 is removed and put back at 2.
        imageAdapter.remove(position);
        imageAdapter.addData(position,fileData);


    }

    public void attachPresenter(AddReportContract.Presenter presenter) {
        // Stores the presenter and calls its bindPresenter; every later presenter call in this
        // class uses this stored instance.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
