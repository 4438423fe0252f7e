/*
 * Shows the items from its arguments as a single-choice list with the current one checked. A tap
 * writes the pick back into the arguments, tells the listener and closes, so a fragment rebuilt
 * later shows the new pick checked.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cmj.baselibrary.R;

import java.util.ArrayList;

/**
 * A title over a list of choices, the current one checked; a tap tells the listener and closes.
 */
public class CommonPickDialog extends DialogFragment {
    /**
     * Held only in a field, so a fragment rebuilt by the system has no listener until one is set
     * again.
     */
    private OnPickListener pickListener;

    /**
     * The items list is stored in the Bundle; LoopViewDialog passes null for both title and
     * current.
     */
    public static CommonPickDialog newInstance(ArrayList<String> items, String title, String current) {
        Bundle args = new Bundle();
        args.putStringArrayList("items", items);
        args.putString("title", title);
        args.putString("current", current);
        CommonPickDialog dialog = new CommonPickDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.base_dialog_common_pick, container, false);
        ArrayList<String> items = getArguments().getStringArrayList("items");
        ((TextView) view.findViewById(R.id.mTitle)).setText(getArguments().getString("title"));
        ListView list = view.findViewById(R.id.mListView);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // simple_list_item_single_choice draws a radio mark that follows the ListView's checked
        // row.
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, items));
        // indexOf matches with equals and returns the first match; a current value that is not
        // among the items, such as the null LoopViewDialog passes, gives -1 rather than a real
        // row.
        list.setItemChecked(items.indexOf(getArguments().getString("current")), true);
        list.setOnItemClickListener((parent, v, position, id) -> {
            // Storing the pick before dismissing means a later onCreateView checks this row, even
            // if the listener is null.
            getArguments().putString("current", items.get(position));
            if (pickListener != null) {
                pickListener.onPick(items.get(position));
            }
            // The listener runs first and then the dialog closes on every tap, whether or not a
            // listener is set.
            dismiss();
        });
        return view;
    }

    public interface OnPickListener {
        void onPick(String item);
    }
}
