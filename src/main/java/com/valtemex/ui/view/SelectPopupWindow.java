/*
 * The content view is the ListView itself, filled by a StringPopAdapter over the given texts. A
 * pick reports its position and the type given at construction, then closes the window, so
 * onItemClick always comes before onPopupDismiss. Closing from outside reports only
 * onPopupDismiss. The listener may be set later or never, since every call checks it.
 */
package com.valtemex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valtemex.adapter.StringPopAdapter;

import java.util.ArrayList;

/**
 * A list of texts that drops down under a filter; a pick is reported with the filter's type, and so
 * is the list going away.
 */
public class SelectPopupWindow extends PopupWindow {
    private OnItemClickListener listener;

    public SelectPopupWindow(Context context, ArrayList<String> items, final int type) {
        // Full width and as tall as the list; true makes the window focusable.
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = (ListView) getContentView();
        list.setAdapter(new StringPopAdapter(context, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(position, type);
            }
            dismiss();
        });
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onPopupDismiss(type);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int type);

        void onPopupDismiss(int type);
    }
}
