/*
 * Builds a plain Dialog around the common layout that shows the number, with 取消 closing it and 呼叫
 * closing it and then handing the number to the dialer.
 */
package cmj.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * Shows a phone number; 呼叫 opens the phone's dialer with it.
 */
public class CallDialog extends Dialog {

    public CallDialog(Context context, String phone) {
        super(context);
        // This must be called before setContentView, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_common);
        ((TextView) findViewById(R.id.mTitle)).setText("联系我们");
        ((TextView) findViewById(R.id.mMessage)).setText(phone);
        ((TextView) findViewById(R.id.mConfirm)).setText("呼叫");
        findViewById(R.id.mCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.mConfirm).setOnClickListener(v -> {
            dismiss();
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // NEW_TASK is needed because the Context passed in may not be an Activity, and
            // starting an activity from a non-Activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
    }
}
