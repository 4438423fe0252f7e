package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView 4.1 (not served by any registry): shows its options in a list
 * dialog and tells the listener which one was picked.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean cancelable;
    private int selected;
    private List<T> options = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int selected, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.selected = selected;
        this.cancelable = cancelable;
    }

    public void setPicker(List<T> options) {
        this.options = options;
    }

    public void show() {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            T option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
                .setSingleChoiceItems(texts, selected, (dialog, which) -> {
                    selected = which;
                    // A tap picks and closes at once; Android-PickerView reports only when its
                    // confirm button is pressed.
                    dialog.dismiss();
                    // Options 2 and 3 are always 0 here.
                    listener.onOptionsSelect(which, 0, 0, null);
                }).show();
    }
}
