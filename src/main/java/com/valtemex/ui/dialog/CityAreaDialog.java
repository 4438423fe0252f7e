/*
 * Shows a bottom-anchored, full-width dialog that lists city areas in a vertical RecyclerView and
 * passes the tapped area to the listener before it closes. The three-argument constructor stores
 * the list and the listener. onCreate runs when the dialog is first shown and builds the adapter
 * from them, so both must be set before show().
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

import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.util.ScreenUtils;

import com.valtemex.R;
import com.valtemex.adapter.CityAreaAdapter;
import com.valtemex.ui.InforelAddActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CityAreaDialog extends Dialog {
    InforelAddActivity.OnSelectListener listener;
    List<GetInforelCityAreaResult> areas;
    Context context;
    RecyclerView listView;

    /**
     * Delegates to the theme constructor with the shared dialog style, then stores the data that
     * onCreate reads later.
     */
    public CityAreaDialog(Context context, List<GetInforelCityAreaResult> areas, InforelAddActivity.OnSelectListener listener) {
        this(context, R.style.base_shareDialog);
        this.context = context;
        this.areas = areas;
        this.listener = listener;
    }

    public CityAreaDialog(Context context, int themeResId) {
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
        // Takes a quarter of the screen height, for example 480 px on a 1920 px tall screen;
        // integer division drops any remainder.
        p.height = ScreenUtils.getScreenHeight() / 4;
        dialogWindow.setAttributes(p);
        setCancelable(true);
        // Tapping outside or pressing back closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        listView = (RecyclerView) findViewById(R.id.mListView);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final CityAreaAdapter adapter = new CityAreaAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(listView);
        adapter.isFirstOnly(false);
        // The adapter shows the same list that the click handler indexes by position, so a tap at
        // position n reports areas.get(n).
        adapter.addData(areas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onSelectCityArea(CityAreaDialog.this.areas.get(position));
                    dismiss();
                }

            }
        });
    }

}
