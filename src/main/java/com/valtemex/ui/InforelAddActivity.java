/*
 * Runs the form for publishing a classified entry. The presenter loads classes and areas, the two
 * dialogs report picks through one listener, and publish gathers the form into a request for the
 * presenter. The presenter reports back through published, which routes by the entry's fee state
 * and then closes the form. InforelEditActivity reuses the whole flow: it fills entryId and the
 * fields through updateDetails and overrides published.
 */
package com.valtemex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.valtemex.R;
import com.valtemex.adapter.PicGridAdapter;
import com.valtemex.ui.contract.InforelAddActivityContract;
import com.valtemex.ui.dialog.CityAreaDialog;
import com.valtemex.ui.dialog.ClassSelectDialog;
import com.valtemex.ui.presenter.InforelAddPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a classified entry: class and subclass, area, text, price, contact phone and pictures.
 * An entry that waits for its fee goes on to the payment, others to the result page.
 */
public class InforelAddActivity extends BaseActivity implements InforelAddActivityContract.View {
    /**
     * Tags the gallery pick so onActivityResult handles only its own result.
     */
    private static final int PICK_REQUEST_CODE = 188;
    /**
     * Filled through setPresenter while the presenter is built in initData.
     */
    protected InforelAddActivityContract.Presenter presenter;
    /** The entry edited; 0 for a new one. */
    protected int entryId;
    /** The entry as last sent. */
    protected ReqInforelEdit entry;
    /**
     * Null until the presenter delivers classes. Until then, tapping the class label does nothing.
     */
    private List<GetInforelClassListResult> classes;
    /**
     * Null until the areas arrive, and until then the area label ignores taps.
     */
    private List<GetInforelCityAreaResult> areas;
    /**
     * Set only when a top class is picked in the dialog. It is used for the subclass label and the
     * payment route.
     */
    private GetInforelClassListResult category;
    /**
     * Top class id that publish sends; it comes from a pick or from loaded details.
     */
    private int cid;
    /**
     * Subclass id that publish sends; it is reset to 0 whenever a new top class is picked.
     */
    private int classid;
    /**
     * Area name that publish sends.
     */
    private String address;
    private TextView classText;
    private TextView areaText;
    private EditText textEdit;
    private EditText priceEdit;
    private EditText phoneEdit;
    private PicGridAdapter picAdapter;
    /**
     * Kept so that subclasses arriving later reach the open dialog. Each tap makes a new dialog
     * and replaces the old one.
     */
    private ClassSelectDialog classDialog;

    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforel_add;
    }

    @Override
    public void initView() {
        classText = (TextView) findViewById(R.id.inforelClass);
        areaText = (TextView) findViewById(R.id.inforelArea);
        textEdit = (EditText) findViewById(R.id.inforelText);
        priceEdit = (EditText) findViewById(R.id.inforelPrice);
        phoneEdit = (EditText) findViewById(R.id.inforelPhone);
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setRightClickListener(v -> publish());
        classText.setOnClickListener(v -> {
            // Each tap builds a new dialog from the stored class list.
            if (classes != null) {
                classDialog = new ClassSelectDialog(this, classes, picker);
                classDialog.show();
            }
        });
        areaText.setOnClickListener(v -> {
            if (areas != null) {
                new CityAreaDialog(this, areas, picker).show();
            }
        });
        GridView pictures = (GridView) findViewById(R.id.pictures);
        picAdapter = new PicGridAdapter();
        pictures.setAdapter(picAdapter);
        pictures.setOnItemClickListener((parent, view, position, id) -> {
            // The code treats the grid's last cell as the add cell, and taps on other cells do
            // nothing here.
            if (position == picAdapter.getCount() - 1) {
                // Allows up to 9 images per pick. Each pick is added to what is already there.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9).forResult(PICK_REQUEST_CODE);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // InforelEditActivity calls presenter right after this, so the presenter must reach
        // setPresenter before its constructor returns.
        new InforelAddPresenter(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast fails for any other presenter type.
        this.presenter = (InforelAddActivityContract.Presenter) presenter;
        // Loading starts the moment the presenter arrives.
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatusLayout(int id) {
        return null;
    }

    private void publish() {
        // Each publish builds a fresh request, kept in entry so InforelEditActivity can hand the
        // sent entry back.
        entry = new ReqInforelEdit();
        // 0 publishes a new entry; InforelEditActivity sets it to the edited entry's id.
        entry.id = entryId;
        entry.userid = BaseApplication.getInstance().getUserId();
        entry.cid = cid;
        entry.classid = classid;
        entry.address = address;
        entry.title = textEdit.getText().toString();
        entry.prices = priceEdit.getText().toString();
        entry.phone = phoneEdit.getText().toString();
        List<String> pictures = new ArrayList<>();
        // The loop skips the last cell, the add cell: a count of 4 yields the 3 pictures at 0 to
        // 2.
        for (int i = 0; i < picAdapter.getCount() - 1; i++) {
            pictures.add(picAdapter.getPicAt(i));
        }
        // The pictures travel beside the request rather than inside it.
        presenter.publish(entry, pictures);
    }

    @Override
    public void published(GetInforelMyListResult published) {
        // release 0 means the entry waits for its fee. Only that case goes to payment, and it
        // carries the class and the entry id.
        if (published.release == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("classListResult", JsonService.Factory.getInstance().create().toJsonString(category));
            // The returned id is parsed to an int; a non-numeric id throws here.
            bundle.putInt("infoid", Integer.valueOf(published.id));
            UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelpay", bundle);
        } else {
            // Other entries go straight to the result page with state=0.
            UIRouter.getInstance().openUri(this, "zyrm://inforel/inforelpayfinish?state=0", null);
        }
        // Both branches close the form, so back does not return to it.
        finish();
    }

    @Override
    public void updateClassList(List<GetInforelClassListResult> classes) {
        // Only stored; the class dialog reads it when opened.
        this.classes = classes;
    }

    @Override
    public void updateSubClassList(List<GetInforelClassListResult> subClasses) {
        // Subclasses come after onSelectClass asks for them. If no dialog was ever opened, they
        // are dropped.
        if (classDialog != null) {
            classDialog.loadSubClasses(subClasses);
        }
    }

    @Override
    public void updateCityArea(List<GetInforelCityAreaResult> areas) {
        this.areas = areas;
    }

    @Override
    public void updateDetails(GetInforelDetailsResult details) {
        // Edit mode: these are kept so that a publish without new picks resends the loaded class
        // and area.
        cid = details.cid;
        classid = details.classid;
        address = details.address;
        classText.setText(details.cname);
        areaText.setText(details.address);
        textEdit.setText(details.title);
        priceEdit.setText(details.prices);
        phoneEdit.setText(details.phone);
        // The loaded pictures go into the same grid, so publish sends them again together with any
        // new picks.
        for (String url : details.imgs) {
            picAdapter.addPic(url);
        }
    }

    /**
     * One listener is shared by the class and area dialogs.
     */
    private final OnSelectListener picker = new OnSelectListener() {
        @Override
        public void onSelectCityArea(GetInforelCityAreaResult area) {
            address = area.name;
            areaText.setText(area.name);
        }

        @Override
        public void onSelectClass(GetInforelClassListResult picked) {
            category = picked;
            cid = picked.getCid();
            // This clears any subclass of the previous class so it is not sent with the new one.
            classid = 0;
            classText.setText(picked.getName());
            // Asks for the new class's subclasses, which return through updateSubClassList.
            presenter.getClassList(cid);
        }

        @Override
        public void onSelectSubClass(GetInforelClassListResult picked) {
            classid = picked.getCid();
            // Class "A" with subclass "B" shows "A-B". This needs category, so a top class must
            // have been picked in this session.
            classText.setText(category.getName() + "-" + picked.getName());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or foreign result adds nothing.
        if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Picked paths are added after the pictures already shown.
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                picAdapter.addPic(media.getPath());
            }
        }
    }

    /**
     * What the pickers of class, subclass and area report.
     */
    public interface OnSelectListener {
        void onSelectCityArea(GetInforelCityAreaResult area);

        void onSelectClass(GetInforelClassListResult picked);

        void onSelectSubClass(GetInforelClassListResult picked);
    }
}
