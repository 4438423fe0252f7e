/*
 * Reuses CommonPickDialog's list with no title and nothing checked, and turns the picked String
 * back into its index.
 */
package cmj.baselibrary.dialog;

import java.util.ArrayList;

/**
 * A list of choices to pick one from; the listener gets the index of the tapped one.
 */
public class LoopViewDialog extends CommonPickDialog {

    public static LoopViewDialog newInstance(ArrayList<String> items) {
        LoopViewDialog dialog = new LoopViewDialog();
        // Borrows the Bundle that the parent factory builds; the CommonPickDialog made along the
        // way is thrown away.
        dialog.setArguments(CommonPickDialog.newInstance(items, null, null).getArguments());
        return dialog;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // indexOf returns the first equal item, so with items [A, B, A] a tap on the third row
        // reports 0.
        setOnPickListener(item -> listener.onItemSelected(getArguments().getStringArrayList("items").indexOf(item)));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
