/*
 * The content is a horizontal LinearLayout holding two lists of equal weight, each with its own
 * ClassPopAdapter, and the right list starts empty. Picks report only a position and the type
 * given at construction, so the listener must map the position to the list it supplied. The owner
 * sets the listener and answers onClassClick by loading the subclasses and passing them to
 * setSubClassList. It hears onClassPopupDismiss whenever the window closes, including after a
 * subclass pick.
 */
package com.valtemex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cmj.baselibrary.data.result.GetInforelClassListResult;

import com.valtemex.adapter.ClassPopAdapter;

import java.util.List;

/**
 * Classes beside the subclasses of the class picked, dropping down under a filter: a class pick is
 * reported (its subclasses are set later), a subclass pick is reported and closes the window.
 */
public class ClassPopupWindow extends PopupWindow {
    private final ClassPopAdapter categoryAdapter;
    private final ClassPopAdapter subClassAdapter;
    private OnItemClickListener listener;

    public ClassPopupWindow(Context context, List<GetInforelClassListResult> classes, final int type) {
        // Full width and as tall as its content; true makes the window focusable.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout layout = (LinearLayout) getContentView();
        ListView categoryList = new ListView(context);
        ListView subClassList = new ListView(context);
        // Width 0 with weight 1 on both lists splits the width in half.
        layout.addView(categoryList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(subClassList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        categoryAdapter = new ClassPopAdapter(context, classes);
        // There are no subclasses until setSubClassList is called.
        subClassAdapter = new ClassPopAdapter(context, null);
        categoryList.setAdapter(categoryAdapter);
        subClassList.setAdapter(subClassAdapter);
        // A class pick leaves the window open so the subclass list can be filled beside it.
        categoryList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onClassClick(position, type);
            }
        });
        // The listener hears the pick before dismiss, so onSubClassClick always comes before
        // onClassPopupDismiss.
        subClassList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSubClassClick(position, type);
            }
            dismiss();
        });
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Fires on every close, whether after a subclass pick or from outside the window.
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onClassPopupDismiss(type);
            }
        });
    }

    public void setCategoryList(List<GetInforelClassListResult> classes) {
        categoryAdapter.setClasses(classes);
    }

    public void setSubClassList(List<GetInforelClassListResult> subClasses) {
        subClassAdapter.setClasses(subClasses);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClassClick(int position, int type);

        void onSubClassClick(int position, int type);

        void onClassPopupDismiss(int type);
    }
}
