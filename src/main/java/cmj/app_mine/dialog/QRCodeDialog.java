/*
 * A dialog with no title bar that shows one image, loaded from the string given to newInstance.
 * Tapping the image closes it.
 */
package cmj.app_mine.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.baselibrary.constant.CommonConstants;
import cmj.baselibrary.util.ImageLoader;

/**
 * The QR code that leads to the app, large; a tap closes it.
 */
public class QRCodeDialog extends DialogFragment {

    public static QRCodeDialog newInstance(String qrCode) {
        Bundle args = new Bundle();
        // Kept in the arguments under CommonConstants.KEY_DATA so the value survives the fragment
        // being recreated. onCreateView reads it back from there.
        args.putString(CommonConstants.KEY_DATA, qrCode);
        QRCodeDialog dialog = new QRCodeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mine_dialog_qr_code, container, false);
        ImageView image = view.findViewById(R.id.mImageView);
        // Loaded with the SQUARE scale type through the activity the fragment is attached to. The
        // string is passed to ImageLoader unchanged.
        ImageLoader.loadImage(getActivity(), getArguments().getString(CommonConstants.KEY_DATA), image, ImageLoader.ImageScaleType.SQUARE);
        image.setOnClickListener(v -> dismiss());
        return view;
    }
}
