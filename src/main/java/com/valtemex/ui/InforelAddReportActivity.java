/*
 * Screen for reporting an info item: the user picks one of six reasons and may expand a section to
 * add up to 100 characters of extra text and up to three pictures, then submits. Submitting
 * uploads each selected picture through the presenter. Each upload reply adds a server-side name
 * to uploadedImgs, and once that count equals the selection the presenter is asked to send the
 * report, whose body comes from inforelAddReportData. With no pictures the report is sent at once.
 * The report reply dismisses the progress dialog and then either finishes and routes to the finish
 * page or shows the server message.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqInforelAddReport;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.permission.PermissionsActivity;
import cmj.baselibrary.permission.PermissionsChecker;
import cmj.baselibrary.util.ToastUtils;

import com.valtemex.R;
import com.valtemex.adapter.GridImageAdapter;
import com.valtemex.ui.contract.InforelAddReportActivityContract;
import com.valtemex.ui.presenter.InforelAddReportPresenter;
import com.valtemex.ui.view.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/inforeaddreport",desc ="报料入口页")
public class InforelAddReportActivity extends BaseActivity implements View.OnClickListener,InforelAddReportActivityContract.View{

    /**
     * Set only through setPresenter/attachPresenter; initData constructs the presenter but keeps
     * no reference to it.
     */
    private InforelAddReportActivityContract.Presenter presenter;
    private RadioGroup reasonGroup;//勾选举报理由
    private RadioButton reasonRadio1,reasonRadio2,reasonRadio3,reasonRadio4,reasonRadio5,reasonRadio6;
    private ConstraintLayout reasonLayout,otherReasonLayout;//举报理由布局
    private ImageView arrowImage;//箭头图片
    private TextView submitButton;//提交按钮
    private EditText reasonEdit;//其他理由编辑框
    private TextView numberText,countText;//文字字数  图片数量
    private View dividerView;//分割线
    private RecyclerView picRecycler;//图片显示列表
    private GridImageAdapter imageAdapter;
    /**
     * Cap passed to both the picker and the grid adapter; the counter text hard-codes the same
     * limit of 3.
     */
    private int maxSelectNum = 3;//图片选择数量
    /**
     * Current picks; onActivityResult replaces this list wholesale with the picker result, which
     * is why the adapter is handed the new list there.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//选择的图片
    /**
     * Request code for the camera permission screen opened by askCameraPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 8;
    private PermissionsChecker permissionHelper;
    static final String[] permissions = new String[]{Manifest.permission.CAMERA};
    public static final int PICK_REQUEST_CODE = 1;
    @Autowired(name = "resultAddReport")
    GetInforelDetailsResult detailsResult;//详情对象部分参数
    /**
     * Created anew on each submit tap and dismissed by updateInforelReportView.
     */
    ProgressDialog progressDialog;
    /**
     * True while the other-reason section, picture counter, picture grid and divider are hidden;
     * only toggleReasonDetails flips it.
     */
    boolean collapsed = true;//箭头是否打开
    private ReqInforelAddReport request;
    /**
     * Holds 1 to 6 for rb1 to rb6, and stays 1 until another button is checked.
     */
    int reasonType = 1;//原因类型

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforeladdreport;
    }


    @Override
    public void initData(Bundle bundle) {
        new InforelAddReportPresenter(this);
    }

    int themeId = R.style.picture_default_style;
    /**
     * Holds names in reply order, not picNo order; its size is compared with selectedMedia's to
     * decide when the report is sent.
     */
    ArrayList<String> uploadedImgs = new ArrayList<>();//上传成功后返回的文件名字

    //添加图片
    private GridImageAdapter.onAddPicClickListener addPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Without camera permission only the permission screen opens, so the user taps add
            // again after granting it. Otherwise the gallery picker opens with the current
            // selection and request code 188, which onActivityResult matches.
            if (permissionHelper.lacksPermissions(permissions)) {
                askCameraPermission();
            } else {
                //打开图片选择
                PictureSelector.create(InforelAddReportActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(themeId)
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMedia(selectedMedia)
                        .minimumCompressSize(100)
                        .forResult(188);

            }
        }
    };


    @Override
    public void initView() {
        reasonGroup = (RadioGroup)findViewById(R.id.radioGroup);
        reasonRadio1 = (RadioButton)findViewById(R.id.rb1);
        reasonRadio2 = (RadioButton)findViewById(R.id.rb2);
        reasonRadio3 = (RadioButton)findViewById(R.id.rb3);
        reasonRadio4 = (RadioButton)findViewById(R.id.rb4);
        reasonRadio5 = (RadioButton)findViewById(R.id.rb5);
        reasonRadio6 = (RadioButton)findViewById(R.id.rb6);
        reasonLayout = (ConstraintLayout) findViewById(R.id.resonLayout);
        otherReasonLayout = (ConstraintLayout)findViewById(R.id.reason1Layout);
        arrowImage = (ImageView) findViewById(R.id.img1);
        submitButton = (TextView)findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // These four views start hidden so the layout matches collapsed == true.
        otherReasonLayout.setVisibility(View.GONE);
        reasonEdit = (EditText)findViewById(R.id.editReason);
        numberText = (TextView)findViewById(R.id.number);
        reasonEdit.addTextChangedListener(textWatcher);
        countText = (TextView)findViewById(R.id.count);
        picRecycler = (RecyclerView)findViewById(R.id.recycler);
        countText.setVisibility(View.GONE);
        picRecycler.setVisibility(View.GONE);
        dividerView = findViewById(R.id.view4);
        dividerView.setVisibility(View.GONE);
        //打开和关闭举报理由
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleReasonDetails();
            }
        });
        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleReasonDetails();
            }
        });
        //选择的举报理由
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // There are three separate if/else pairs, but each id matches at most one branch,
                // so rb3 sets 3 and rb6 sets 6. An id that matches none, such as -1 when the group
                // is cleared, leaves reasonType unchanged.
                if (checkedId == R.id.rb1) {
                    reasonType = 1;
                } else if (checkedId==R.id.rb2) {
                    reasonType = 2;
                }
                if (checkedId == R.id.rb3) {
                    reasonType = 3;
                } else if (checkedId==R.id.rb4) {
                    reasonType = 4;
                }
                if (checkedId == R.id.rb5) {
                    reasonType = 5;
                } else if (checkedId==R.id.rb6) {
                    reasonType = 6;
                }

            }
        });
        //举报图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(InforelAddReportActivity.this, 4, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        // The adapter receives addPicClickListener and the same maxSelectNum cap that the picker
        // uses.
        imageAdapter = new GridImageAdapter(this, addPicClickListener);
        imageAdapter.setList(selectedMedia);//添加
        imageAdapter.setSelectMax(maxSelectNum);
        picRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Nothing happens on an empty list. pictureToVideo gives 1 for image, 2 for video
                // and 3 for audio, and any other value does nothing. Image preview gets the whole
                // list and the tapped position; video and audio get only that file's path.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(InforelAddReportActivity.this).externalPicturePreview(position, selectedMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(InforelAddReportActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(InforelAddReportActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }

            @Override
            public void delOnClick(int position) {
                // Rebuilds the counter text from selectedMedia.size() with the fixed /3 limit.
                countText.setText(selectedMedia.size()+"/3张（每张大小不超过2M）");
            }
        });
        // Created during view setup, so it exists before any add tap can reach onAddPicClick.
        if (permissionHelper == null) {
            permissionHelper = new PermissionsChecker(this);
        }
    }

    /**
     * Shows or hides the four views as one group and swaps the arrow icon; both the header layout
     * and the arrow call it.
     */
    private void toggleReasonDetails() {
        if (collapsed) {
            collapsed = false;
            arrowImage.setImageResource(R.drawable.inforel_fl_jiaotou02);
            otherReasonLayout.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            picRecycler.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            collapsed = true;
            arrowImage.setImageResource(R.drawable.inforel_fl_jiaotou01);
            otherReasonLayout.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            picRecycler.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

    }

    //编辑其他理由
    TextWatcher textWatcher  = new TextWatcher() {
        // Holds the latest text from onTextChanged, which runs before afterTextChanged reads it.
        private CharSequence text;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            editStart = reasonEdit.getSelectionStart();
            editEnd = reasonEdit.getSelectionEnd();
            numberText.setText(text.length()+"/100");
            // Over 100 characters, the span from one before the selection start to the selection
            // end is deleted. With the cursor at the end of 101 characters, that removes index
            // 100, the character just typed. setText then re-enters this watcher, which rewrites
            // the counter from the shorter text.
            if (text.length() > 100) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editEnd;
                reasonEdit.setText(s);
                reasonEdit.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InforelAddReportActivityContract.Presenter) presenter);
    }

    public void attachPresenter(InforelAddReportActivityContract.Presenter presenter){
        this.presenter = presenter;
        // bindPresenter runs at once, so the presenter must be ready to bind when it is handed in.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelReportView(BaseArrayResult result) {
        // progressDialog comes from the submit tap, which must have happened first.
        progressDialog.dismiss();
        // A positive state counts as success: this screen finishes, and the finish page opens with
        // the whole result serialized to JSON under "result". A null result only closes the
        // dialog.
        if (result != null && result.state>0) {
            finish();
            Bundle bundle = new Bundle();
            bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(result));
            UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelreportfinish", bundle);
        } else if (result != null) {
            ToastUtils.show(result.msg);
        }

    }

    @Override
    public ReqInforelAddReport inforelAddReportData() {
        // Builds a fresh request on each call.
        request = new ReqInforelAddReport();
        request.userid = detailsResult.userid;//用户编号
        request.infoid = detailsResult.id;//信息编号
        request.reasontype = reasonType;//举报类型
        request.notes = reasonEdit.getText().toString();//其他理由
        // Each name is prefixed with a comma and the first comma is then removed, so [a.jpg,
        // b.jpg] becomes "a.jpg,b.jpg" and an empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < uploadedImgs.size(); i++) {
            builder.append(",");
            builder.append(uploadedImgs.get(i));
        }
        request.imgs = builder.toString().replaceFirst(",","");
        return request;
    }

    @Override
    public void updateInforelPicView(BaseResult result, int picNo) {
        // Called once per finished upload; result.msg is the server's name for the picture.
        uploadedImgs.add(result.msg);//图片上传成功返回服务器图片在服务器名字
        // When the reply count matches the selection, for example the third reply of three, the
        // report goes out; until then it waits.
        if (uploadedImgs.size() == selectedMedia.size()) {
            presenter.addReportData();
        }
    }

    @Override
    public View getStatusLayout(int i) {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {//提交举报
            // A new dialog per tap. A touch outside closes it, and nothing here stops the uploads
            // or the report when that happens.
            progressDialog = new ProgressDialog(InforelAddReportActivity.this);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setTitle("正在上传...");
            progressDialog.show();
            ReqAppSystemPictureAdd pictureRequest = new ReqAppSystemPictureAdd();
            if (selectedMedia != null && selectedMedia.size()>0) {//上传图片
                for (int i = 0; i < selectedMedia.size(); i++) {
                    pictureRequest.picturename = selectedMedia.get(i).getPath();
                    // Numbered from 1; the report goes out once every picture has answered.
                    presenter.requestPicData(pictureRequest, i + 1);
                }
            } else {//没有图片  直接提交
                presenter.addReportData();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片、视频、音频选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectedMedia) {
                        Log.i("图片-----》", media.getPath());
                    }
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    countText.setText(selectedMedia.size()+"/3张（每张大小不超过2M）");
                    break;
            }
        }
    }

    //图片权限
    private void askCameraPermission() {
        // Opens the permission screen with request code 8; the picker is not opened from here.
        PermissionsActivity.startForResult(this, PERMISSION_REQUEST_CODE, permissions);
    }
}
