/*
 * Screen for writing a post with text, an optional topic and images, with the image count capped
 * at nine through the adapter. Picked images are compressed on an io thread, then handed to the
 * presenter for upload, and updateImageAdapter stores each uploaded image's URL in its grid item.
 * The adapter list keeps an empty placeholder item, and tapping it when it is last opens the
 * picker. The View getters give the presenter the text, the topic and the comma-joined image URLs.
 * initView must run before initData, because the adapter binds to the RecyclerView that initView
 * looks up.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.compress.luban.Luban;
import cmj.app_square.contract.ShowAddContract;
import cmj.app_square.dialog.LoadingDialog;
import cmj.app_square.presenter.ShowAddPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.upload.UploadImageAdapter;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.LogUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Route "/showadd" can carry a topic as the JSON "topicData" extra, which the generated Autowired
 * injector parses into topic.
 */
@RouteNode(path = "/showadd", desc = "发表我秀")
public class ShowAddActivity extends BaseActivity implements ShowAddContract.View {

    private TopHeadView topHeadView;
    private EditText detailsEditText;
    private TextView fontNumText;
    private TextView topicText, topicAddText;
    private RecyclerView recyclerView;
    /**
     * Set by injection or by a topic list result; null means no topic is chosen.
     */
    @Autowired(name = "topicData")
    GetShowTopicListResult topic;

    private ShowAddContract.Presenter presenter;
    private UploadImageAdapter imageAdapter;
    /**
     * Replaced by each picker result; compressed paths are written into it by index before it goes
     * to the presenter and the adapter.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Backing list for the adapter, starting with one placeholder whose empty path marks the
     * add-image cell.
     */
    private List<UploadFileData> uploadFiles = new ArrayList<>();

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ShowAddContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle bundle) {
        loadingDialog = new LoadingDialog();
        imageAdapter = new UploadImageAdapter();
        // onAddImageClick sizes the picker as this limit minus the tapped index.
        imageAdapter.setMaxCount(9);
        imageAdapter.bindToRecyclerView(recyclerView);
        uploadFiles.add(new UploadFileData("",false));
        imageAdapter.setNewData(uploadFiles);
        // Child clicks reach onItemDeleteClick, which acts only on the mDel view.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemDeleteClick(adapter, view, position));
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onAddImageClick(adapter, view, position));

        if (topic != null) {
            topicText.setText(topic.getTitle());
            topicText.setVisibility(View.VISIBLE);
        }

        // The new presenter is not kept here; the presenter field is set only through setPresenter
        // or attachPresenter.
        new ShowAddPresenter(this,this);
    }

    /**
     * If the list's last item has a non-empty path after removal, a fresh placeholder is appended.
     * For example, with nine images and no placeholder, deleting one leaves eight images, so a
     * placeholder is added.
     */
    private void onItemDeleteClick(BaseQuickAdapter adapter, View view, int position) {
        //删除图片
        if(view.getId() == R.id.mDel) {
            imageAdapter.remove(position);
            //如果最后一项不是空的占位项，在末尾补一个空的占位项
            if(imageAdapter.getData().get(imageAdapter.getData().size()-1).getPath().length() > 0) {
                imageAdapter.addData(new UploadFileData("", true));
            }
        }
    }

    private void onAddImageClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a tap on the last item opens the picker. With three images and the placeholder at
        // index 3, up to 9 - 3 = 6 more can be picked.
        if (position == adapter.getData().size() - 1) {
            // Library compression is off because Luban compresses afterwards; the result returns
            // under request code 188.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(imageAdapter.getMaxCount() - position)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(false)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .openClickSound(false)
                    .forResult(188);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_add;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("发表");
        // The header's right button, titled for publishing, triggers onPublishClick.
        topHeadView.setRightClickListener(view -> onPublishClick(view));

        detailsEditText = findViewById(R.id.mEditText);
        fontNumText = findViewById(R.id.mFontNum);

        topicText = findViewById(R.id.mTopic);
        topicAddText = findViewById(R.id.mTopicAdd);
        topicAddText.setOnClickListener(view -> openTopicList(view));

        recyclerView = findViewById(R.id.mRecyclerView);
        // Lays the image grid out in four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // The 140 limit only drives the counter's text and colour; nothing in this watcher blocks
        // longer input.
        detailsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Counts the text as it is after the key: 9 characters and one typed (count 0,
                // after 1) give 130. The counter turns red once num drops below 0.
                int num = 140 - (s.length() - count + after);
                fontNumText.setText(num + "字");
                fontNumText.setTextColor(getResources().
                        getColor(num >= 0 ? R.color.base_title_lightGray : R.color.base_red_light));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 点击发表
     */
    private void onPublishClick(View view) {
        // Without a network, the tap does nothing in this method.
        if (NetworkUtils.isNetworkAvailable(this))
            presenter.addShow();
    }

    /**
     * 打开话题列表
     */
    private void openTopicList(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ShowTopicListActivity.SELECT_KEY, true);
        // Request code 0xFF is sent, but onActivityResult matches the topic result by its result
        // code alone.
        ActivityUtils.startActivityForResult(this, bundle, 0xFF, ShowTopicListActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying ShowTopicListActivity.RESULT_CODE is treated as a topic pick,
        // whatever the request code.
        if (resultCode == ShowTopicListActivity.RESULT_CODE) {
            //话题返回结果
            Bundle bundle = data.getBundleExtra(ShowTopicListActivity.KEY_DATA);
            topic = (GetShowTopicListResult) bundle.getSerializable(ShowTopicListActivity.KEY_DATA);
            // A null topic clears the field, but the label keeps showing its earlier title.
            if (topic != null) {
                topicText.setText(topic.getTitle());
                topicText.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == RESULT_OK && requestCode == 188) {
            //图片选择返回结果
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            // An empty selection starts no compression and shows no loading dialog.
            if (selectedMedia.size() > 0) {
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : selectedMedia) {
                    paths.add(media.getPath());
                }
                // Paths are added in selection order so that compressed files can be matched back
                // to selectedMedia by index.
                compressAndUpload(paths);
            }
        }
    }

    public void attachPresenter(ShowAddContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter is called as soon as the presenter is stored.
        this.presenter.bindPresenter();
    }

    @Override
    public String getShowDetails() {
        return detailsEditText.getText().toString();
    }

    @Override
    public GetShowTopicListResult getShowTopic() {
        return topic;
    }

    /**
     * Joins the non-empty URLs with commas and deletes the last comma. For example, URLs a and b
     * give "a,b", and no URLs give an empty string.
     */
    @Override
    public String getShowImages() {
        StringBuilder imageUrl = new StringBuilder();
        for (UploadFileData data : imageAdapter.getData()) {
            if (data.getUrl().length() > 0) {
                imageUrl.append(data.getUrl() + ",");
            }
        }
        if (imageUrl.length() > 0) {
            imageUrl.deleteCharAt(imageUrl.lastIndexOf(","));
        }
        return imageUrl.toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * After the item is marked as uploaded and given its URL, it is removed and reinserted at the
     * same index so the adapter redraws that cell.
     */
    @Override
    public void updateImageAdapter(int position, String imageUrl) {
        UploadFileData data = imageAdapter.getData().get(position);
        data.setUploadFinish(true);
        data.setUrl(imageUrl);
        imageAdapter.remove(position);
        imageAdapter.addData(position, data);
    }

    @Override
    public View getStatusLayout(int id) {
        // No status layout is given for any id.
        return null;
    }

    private String getCompressDir() {
        String path = Environment.getExternalStorageDirectory() + "/zyrm/compress/image";
        File appDir = new File(path);
        // mkdirs returns false when the folder already exists, so both branches return the same
        // path.
        if (appDir.mkdirs()) {
            return path;
        } else {
            return path;
        }
    }

    /**
     * 压缩并上传图片
     */
    private <T> void compressAndUpload(List<T> paths) {
        // The dialog stays up until the success consumer or the error handler dismisses it.
        loadingDialog.show(getFragmentManager(), "Square_add");

        CompositeDisposable rxDisposables = new CompositeDisposable();
        // The first observeOn moves compression onto Schedulers.io, and the second brings the
        // result back to the main thread before the dialog, adapter and presenter are touched.
        rxDisposables.add(
                io.reactivex.Flowable.just(paths)
                        .observeOn(Schedulers.io())
                        .map(new Function<List<T>, List<File>>() {
                            @Override
                            public List<File> apply(@NonNull List<T> files) throws Exception {
                                // get() runs on the io thread and writes its output under the
                                // directory from getCompressDir.
                                return Luban.with(ShowAddActivity.this)
                                        .setTargetDir(getCompressDir())
                                        .load(files)
                                        .get();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // After logging and dismissing the dialog, onErrorResumeNext ends
                                // the stream empty, so no upload starts and the adapter is not
                                // changed.
                                LogUtils.debug(throwable.getMessage());
                                loadingDialog.dismiss();
                            }
                        })
                        .onErrorResumeNext(io.reactivex.Flowable.empty())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(@NonNull List<File> files) throws Exception {
                                // Each file's path is stored on the media at the same index, so
                                // the files must line up one-to-one with selectedMedia.
                                for (int i = 0; i < files.size(); i++) {
                                    LogUtils.debug(files.get(i).getAbsolutePath());
                                    LogUtils.debug(files.get(i).getPath());
                                    selectedMedia.get(i).setCompressPath(files.get(i).getPath());
                                }
                                loadingDialog.dismiss();
                                // The start index is read before addMedia grows the list. With two
                                // images plus the placeholder it is 2, the placeholder's slot.
                                presenter.uploadImage(imageAdapter.getData().size() - 1, selectedMedia);
                                imageAdapter.addMedia(selectedMedia);

                            }
                        })
        );
    }
}
