/*
 * Shows a bottom-anchored, full-width dialog that lists classes and passes the tapped class to the
 * listener before closing. The three-argument constructor stores the list and the listener, and
 * onCreate builds the adapter from them when the dialog is first shown, so both must be set before
 * show().
 */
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

public class ClassListDialog extends Dialog {
    InforelAddActivity.OnSelectListener listener;
    List<GetInforelClassListResult> classes;
    Context context;
    RecyclerView listView;

    /**
     * Applies the shared dialog style through the theme constructor, then keeps the class list and
     * listener for onCreate.
     */
    public ClassListDialog(Context context, List<GetInforelClassListResult> classes, InforelAddActivity.OnSelectListener listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.classes = classes;
        this.listener = listener;
    }

    public ClassListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inforel_dialog_inforclasslist);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.alpha = 1.0f;
        p.gravity = Gravity.BOTTOM;
        p.width = ScreenUtils.getScreenWidth();
        // Takes a third of the screen height, for example 640 px on a 1920 px tall screen, rounded
        // down by integer division.
        p.height = ScreenUtils.getScreenHeight()/3;
        dialogWindow.setAttributes(p);
        setCancelable(true);
        // Back or an outside tap closes the dialog without any selection being reported.
        setCanceledOnTouchOutside(true);

        listView = (RecyclerView) findViewById(R.id.mListView);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ClassListAdapter adapter = new ClassListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(listView);
        adapter.isFirstOnly(false);
        // The handler below reads classes by the tapped position, so this list must match what the
        // adapter shows.
        adapter.addData(classes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Without a listener, taps neither report a class nor dismiss the dialog.
                if(listener != null){
                    listener.onSelectClass(classes.get(i));
                    dismiss();
                }

            }
        });
    }
}
