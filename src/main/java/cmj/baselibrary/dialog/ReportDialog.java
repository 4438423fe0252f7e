/*
 * Builds the report form, and on 提交 works out the kind from where the checked button sits in the
 * RadioGroup. It then passes the kind and the typed reason to the listener and always closes.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import cmj.baselibrary.R;

/**
 * Asks why the user reports something: a kind of report (1 to 4, in the order shown) and a reason
 * in his words; 提交 tells the report listener and closes.
 */
public class ReportDialog extends DialogFragment {
    private OnReportListener reportListener;

    public void setOnReportListener(OnReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the no-title style and the theme before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.base_shareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_report, container, false);
        RadioGroup types = view.findViewById(R.id.mReportTypes);
        EditText reason = view.findViewById(R.id.mReason);
        view.findViewById(R.id.mSubmit).setOnClickListener(v -> {
            if (reportListener != null) {
                // The kind is the checked button's position among all the group's children plus
                // one, so the third child gives 3. If nothing is checked, the id is -1, the lookup
                // finds no view, indexOfChild returns -1 and the kind becomes 0.
                int type = types.indexOfChild(types.findViewById(types.getCheckedRadioButtonId())) + 1;
                // The reason is passed as typed and can be "", since nothing here checks it.
                reportListener.onReport(type, reason.getText().toString());
            }
            // The dialog closes even when no listener is set, so the report is simply dropped in
            // that case.
            dismiss();
        });
        return view;
    }

    public interface OnReportListener {
        void onReport(int reportType, String reason);
    }
}
