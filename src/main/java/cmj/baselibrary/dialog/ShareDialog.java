/*
 * Offers the system share sheet or a copy of the link, both built from the title, text and address
 * kept in the arguments. onCreate copies those values into fields, the buttons act on the fields,
 * and onStart docks the window full-width at the bottom.
 */
package cmj.baselibrary.dialog;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import cmj.baselibrary.R;
import cmj.baselibrary.data.ShareData;

/**
 * Shares a page: to the apps of the phone (the system's share sheet) or by copying its link.
 */
public class ShareDialog extends DialogFragment {
    private String title;
    private String text;
    private String url;

    public static ShareDialog newInstance(ShareData data) {
        Bundle args = new Bundle();
        args.putString("title", data.getTitle());
        args.putString("text", data.getText());
        // When the ShareData has no page address, its image address is shared instead.
        args.putString("url", TextUtils.isEmpty(data.getUrl()) ? data.getImageUrl() : data.getUrl());
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The kind (ShareType) and id of the item shared, kept with the share.
     */
    public void setShareInfo(String type, String id) {
        // This needs the arguments from newInstance, so it must be called on a dialog built by
        // that factory.
        getArguments().putString("shareType", type);
        getArguments().putString("shareId", id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.base_shareDialog);
        // The values are read once here; changing the arguments after onCreate does not change
        // what gets shared.
        title = getArguments().getString("title");
        text = getArguments().getString("text");
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_dialog_share, container, false);
        view.findViewById(R.id.mShareApps).setOnClickListener(this::shareToApps);
        view.findViewById(R.id.mShareCopy).setOnClickListener(this::copyLink);
        view.findViewById(R.id.mShareCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The window exists only once the dialog has started, so gravity and width are set
            // here rather than in onCreate.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void shareToApps(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // text/plain lets any app that accepts text appear in the chooser.
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, join(text, url));
        // The chooser makes Android show the app list every time instead of reusing a default app.
        startActivity(Intent.createChooser(send, getString(R.string.base_share)));
        dismiss();
    }

    private void copyLink(View v) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the title, and its content is the title and link joined by one
        // space.
        clipboard.setPrimaryClip(ClipData.newPlainText(title, join(title, url)));
        Toast.makeText(getActivity(), R.string.base_link_copied, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Joins two parts with a space and drops any empty part: ("a", "u") gives "a u", (null, "u")
     * gives "u", ("a", "") gives "a", and (null, null) gives "".
     */
    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }
}
