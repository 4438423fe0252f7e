/*
 * Lists info items for one category, filtered by city, category and info type; each filter is a
 * checkbox that opens a popup below anchorView. The starting category comes from the injected
 * classResult and goes to the presenter. The presenter then delivers city areas, the category list
 * and info types, and each of these three callbacks requests page 1 with the filters known so far.
 * City and category lists get an all entry prepended. Every filter change reloads page 1, while
 * scrolling to the end asks for the next page. Popup picks return through onItemClick,
 * onClassClick and onSubClassClick, and dismissals uncheck the matching box.
 */
package com.valtemex.ui;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.weight.TopHeadView;

import com.valtemex.R;
import com.valtemex.adapter.InforelListAdapter;
import com.valtemex.ui.contract.InforelClassListActivityContract;
import com.valtemex.ui.presenter.InforelClassListPresenter;
import com.valtemex.ui.view.SelectPopupWindow;
import com.valtemex.ui.view.ClassPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/inforelclasslist",desc ="发布分类列表页")
public class InforelClassListActivity extends BaseActivity implements InforelClassListActivityContract.View, SelectPopupWindow.OnItemClickListener,ClassPopupWindow.OnItemClickListener {

    //顶部标题
    private TopHeadView headView;
    private RecyclerView recyclerView;
    /**
     * Grows by one on each load-more; back to 1 when page 1 arrives.
     */
    private int pageNum = 1;
    private InforelListAdapter listAdapter;
    private InforelClassListActivityContract.Presenter presenter;
    private CheckBox cityCheck,classCheck,infoCheck;//城市 分类 资讯
    private ClassPopupWindow classPopup;
    private View anchorView;
    /**
     * Has an all entry at index 0, so a popup position indexes this list directly.
     */
    private List<GetInforelCityAreaResult> cityAreaList;//传递到弹窗的城市
    /**
     * categoryList is null until getInforelClassListData runs, and subClassList until
     * getInforelClassData runs; both have all (cid 0) at index 0.
     */
    private List<GetInforelClassListResult> categoryList,subClassList;//一级分类  二级分类
    private List<String> infoTypeList;//传递到弹窗的资讯
    /**
     * Stays -1 until the category list arrives, then takes the injected category's cid.
     */
    private int categoryId = -1; //第一分类id 全部id为0
    /**
     * Starts at 0 and is reset to 0 whenever a new top-level category is picked.
     */
    int classId ;//二级分类id
    @Autowired(name = "result")
    GetInforelClassListResult classResult;//上个页面传递过来的分类对象
    @Override
    public int getLayoutId() {
        return R.layout.inforel_activity_inforelclasslist;
    }

    @Override
    public void initData(Bundle bundle) {
        new InforelClassListPresenter(this,classResult.getCid());
    }

    @Override
    public void initView() {
        headView = (TopHeadView)findViewById(R.id.mTopHeadView);
        headView.setTitle(classResult.getName());
        recyclerView = (RecyclerView)findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        listAdapter = new InforelListAdapter();
        listAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        listAdapter.bindToRecyclerView(recyclerView);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The checkbox labels are passed as the city and info filters, so the displayed
                // text is what gets sent.
                pageNum++;
                presenter.requestData(pageNum,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
            }
        },recyclerView);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped item's id goes to the details page as inforelId.
                GetInforelListResult listResult = (GetInforelListResult) baseQuickAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId",listResult.getId());
                UIRouter.getInstance().openUri(InforelClassListActivity.this, "zyrm://inforel/inforeldetails", bundle);
            }
        });
        anchorView = findViewById(R.id.view3);
        cityCheck = (CheckBox)findViewById(R.id.radio1);
        classCheck = (CheckBox)findViewById(R.id.radio2);
        infoCheck = (CheckBox)findViewById(R.id.radio3);
        classCheck.setText(classResult.getName());
        cityCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking one box unchecks the other two, whose listeners then only set false
                // again, so only one popup opens. setChecked(true) on this box changes nothing
                // because it is already checked.
                if (isChecked) {//选中状态
                    cityCheck.setChecked(true);
                    classCheck.setChecked(false);
                    infoCheck.setChecked(false);
                    // Before the area list arrives, the box stays checked but no popup appears.
                    if (cityAreaList == null) {
                        return;
                    }
                    ArrayList<String> cityNames = new ArrayList<>();
                    for (int i = 0; i < cityAreaList.size(); i++) {
                        cityNames.add(cityAreaList.get(i).name);
                    }
                    // Type 1 marks the city popup; onItemClick and onPopupDismiss switch on the
                    // same code.
                    SelectPopupWindow popup = new SelectPopupWindow(InforelClassListActivity.this, cityNames, 1);
                    int[] location = new int[2] ;
                    anchorView.getLocationOnScreen(location);//anchorView是一个控件，需要显示到这个控件下
                    int y = location[1];
                    // The popup sits at the screen's left edge, just below anchorView (its top y
                    // plus its height).
                    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y + anchorView.getHeight());
                    popup.setOnItemClickListener(InforelClassListActivity.this);
                } else {
                    cityCheck.setChecked(false);
                }
            }
        });

        classCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {//选中状态
                    cityCheck.setChecked(false);
                    classCheck.setChecked(true);
                    infoCheck.setChecked(false);
                    // classPopup exists only after getInforelClassListData runs, so earlier taps
                    // open nothing.
                    if (classPopup == null) {
                        return;
                    }
                    int[] location = new int[2] ;
                    anchorView.getLocationOnScreen(location);//anchorView是一个控件，需要显示到这个控件下
                    int y = location[1];
                    // The category list is handed to the popup again each time it opens.
                    classPopup.setCategoryList(categoryList);
                    classPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y + anchorView.getHeight());
                    classPopup.setOnItemClickListener(InforelClassListActivity.this);
                } else {
                    classCheck.setChecked(false);
                }
            }
        });
        infoCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {//选中状态
                    cityCheck.setChecked(false);
                    classCheck.setChecked(false);
                    infoCheck.setChecked(true);
                    if (infoTypeList == null) {
                        return;
                    }
                    ArrayList<String> infoTypes = new ArrayList<>();
                    for (int i = 0; i < infoTypeList.size(); i++) {
                        infoTypes.add(infoTypeList.get(i));
                    }
                    // Type 3 marks the info-type popup.
                    SelectPopupWindow popup = new SelectPopupWindow(InforelClassListActivity.this, infoTypes, 3);
                    int[] location = new int[2] ;
                    anchorView.getLocationOnScreen(location);//anchorView是一个控件，需要显示到这个控件下
                    int y = location[1];
                    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y + anchorView.getHeight());
                    popup.setOnItemClickListener(InforelClassListActivity.this);
                } else {
                    infoCheck.setChecked(false);
                }
            }
        });
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((InforelClassListActivityContract.Presenter) presenter);
    }


    public void attachPresenter(InforelClassListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateInforelListView(int page) {
        // Rows come from the presenter, not from the arguments; page only decides between
        // replacing and appending.
        List<GetInforelListResult> resultList = presenter.getInforelListData();
        int count = 0;
        if (resultList!=null) {
            count = resultList.size();
        }
        // Page 1 replaces the list. Later pages are appended only when non-empty.
        if (page==1) {
            listAdapter.setNewData(resultList);
            pageNum = 1;
        } else {
            if (count  > 0) {
                listAdapter.addData(resultList);
            }
            // Fewer than 15 rows ends loading more. A page of 7 is appended and the end is shown,
            // a full page of 15 allows another request, and a null page counts as 0 rows.
            if (count  < 15) {
                listAdapter.loadMoreEnd(false);
            } else {
                listAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void getCityArea(List<GetInforelCityAreaResult> areaList) {
        // The list passed in is itself modified: an all entry with cid "0" goes to index 0, so
        // get(0) returns it and the city label starts as all.
        cityAreaList = areaList;
        GetInforelCityAreaResult areaResult = new GetInforelCityAreaResult();
        areaResult.name = "全部";
        areaResult.cid = "0";
        cityAreaList.add(0, areaResult);
        cityCheck.setText(areaList.get(0).name);
        // Reloads page 1 with the filters known so far; the category and info-type callbacks do
        // the same.
        presenter.requestData(1,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
    }

    @Override
    public void getInforelClassListData(List<GetInforelClassListResult> classList) {
        categoryList = classList;
        GetInforelClassListResult all = new GetInforelClassListResult();
        all.setCid(0);
        all.setName("全部");
        classList.add(0,all);
        classCheck.setText(classResult.getName());
        // The label and categoryId come from the injected classResult, not from the list, so the
        // starting category stays selected.
        categoryId = classResult.getCid();
        presenter.requestData(1,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
        // The popup is created last; the class checkbox opens nothing until it exists, and
        // getInforelClassData calls into it.
        classPopup = new ClassPopupWindow(InforelClassListActivity.this, classList, 2); //初始化分类的弹窗

    }

    @Override
    public void getInforelInformationData(List<String> infoTypes) {
        infoTypeList = infoTypes;
        // The first info type becomes the label, and so becomes the filter that is sent.
        infoCheck.setText(infoTypes.get(0));
        presenter.requestData(1,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
    }

    @Override
    public void getInforelClassData(List<GetInforelClassListResult> classList) {
        // Sub-classes also get an all entry with cid 0 first, so choosing it sends classId 0.
        GetInforelClassListResult all = new GetInforelClassListResult();
        all.setCid(0);
        all.setName("全部");
        classList.add(0,all);
        subClassList = classList;
        classPopup.setSubClassList(classList);

    }

    @Override
    public void onItemClick(int position, int type) {
        // Type 2 is not handled here; category picks arrive through onClassClick and
        // onSubClassClick.
        if (type == 1) {//城市
            cityCheck.setChecked(false);
            cityCheck.setText(cityAreaList.get(position).name);
            presenter.requestData(1,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
        } else if (type == 3) {//资讯
            infoCheck.setChecked(false);
            infoCheck.setText(infoTypeList.get(position));
            presenter.requestData(1,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
        }
    }

    @Override
    public void onPopupDismiss(int type) {
        if (type == 1) {
            cityCheck.setChecked(false);
        }
        if (type == 2) {
            classCheck.setChecked(false);
        }
        if (type == 3) {
            infoCheck.setChecked(false);
        }
    }

    @Override
    public View getStatusLayout(int i) {
        return null;
    }

    @Override
    public void onClassClick(int position, int type) {
        // A new top-level category clears the sub-class filter.
        classId = 0;
        classCheck.setChecked(false);
        classCheck.setText(categoryList.get(position).getName());
        categoryId =  categoryList.get(position).getCid();
        headView.setTitle(categoryList.get(position).getName());
        // For a named category, its sub-classes are loaded and no list request is made yet.
        // Choosing all sends category 0 and class 0 directly and closes the popup.
        if (!categoryList.get(position).getName().equals("全部")) {
            presenter.getClassList(categoryId);//加载二级分类
        } else {
            presenter.requestData(1,0,cityCheck.getText().toString(),0,infoCheck.getText().toString());
            classPopup.dismiss();
        }
    }

    @Override
    public void onSubClassClick(int position, int type) {
        classCheck.setChecked(false);
        classCheck.setText(subClassList.get(position).getName());
        classId = subClassList.get(position).getCid();
        presenter.requestData(1,categoryId,cityCheck.getText().toString(),classId,infoCheck.getText().toString());
    }

    @Override
    public void onClassPopupDismiss(int type) {
        if (type == 1) {
            cityCheck.setChecked(false);
        }
        if (type == 2) {
            classCheck.setChecked(false);
        }
        if (type == 3) {
            infoCheck.setChecked(false);
        }
    }
}
