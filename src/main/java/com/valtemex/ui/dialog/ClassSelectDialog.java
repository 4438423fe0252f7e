package com.valtemex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.util.ScreenUtils;

import com.valtemex.R;
import com.valtemex.adapter.ClassListAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Two-list picker. Classes fill the first list in onCreate, and loadSubClasses fills the second
 * later. Only choosing a subclass closes the dialog.
 */
public class ClassSelectDialog extends Dialog {
    InforelAddActivity.OnSelectListener listener;
    List<GetInforelClassListResult> classes;
    Context context;
    RecyclerView classListView;
    RecyclerView subClassListView;

    public ClassSelectDialog(Context context, List<GetInforelClassListResult> classes, InforelAddActivity.OnSelectListener listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    public ClassSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforel_dialog_inforclasslist3);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.alpha = 1.0f;
        p.gravity = Gravity.BOTTOM;
        p.width = ScreenUtils.getScreenWidth();
        // The dialog is one third of the screen height, so a 1920 px screen gives 640 px.
        p.height = ScreenUtils.getScreenHeight()/3;
        dialogWindow.setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        classListView = (RecyclerView) findViewById(R.id.classList);
        // loadSubClasses uses subClassListView, which is only set here. It must therefore be
        // called after onCreate has run.
        subClassListView=(RecyclerView) findViewById(R.id.instituList);
        classListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subClassListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ClassListAdapter adapter = new ClassListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(classListView);
        adapter.isFirstOnly(false);
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Picking a class only notifies the listener. The dialog stays open.
                if(listener != null){
                    listener.onSelectClass(classes.get(i));
                }

            }
        });
    }

    /**
     * Each call builds a new adapter for the given subclasses. Taps read from this list by
     * position, so it must stay in step with what the list shows.
     */
    public void loadSubClasses(final List<GetInforelClassListResult> subClasses){
        final ClassListAdapter adapter = new ClassListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(subClassListView);
        adapter.isFirstOnly(false);
        adapter.addData(subClasses);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Without a listener, taps on subclasses neither notify anyone nor close the
                // dialog.
                if(listener != null){
                    listener.onSelectSubClass(subClasses.get(i));
                    dismiss();
                }

            }
        });
    }
}
