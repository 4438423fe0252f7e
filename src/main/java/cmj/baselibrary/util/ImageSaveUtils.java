/*
 * Draws an ImageView into a bitmap the size of the view and writes it as a PNG under zyrm/photo.
 * It can also ask the media scanner to index the new file.
 */
package cmj.baselibrary.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves what an ImageView shows as a PNG in the app's folder zyrm/photo of the external storage.
 */
public class ImageSaveUtils {
    /**
     * Saves the picture as zyrm/photo/name.png; with scan the gallery is told of the new file.
     * False when there is nothing to save or the file can't be written.
     */
    public static boolean saveImage(ImageView view, String name, boolean scan) {
        // Needs a drawable and a laid-out view; before layout the width and height are 0, and
        // createBitmap would throw.
        if (view.getDrawable() == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // view.draw captures what the view shows, with its scaling, padding and background, not
        // the drawable's own pixels.
        view.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), "zyrm/photo");
        // An existing file with the same name is overwritten.
        File file = new File(folder, name + ".png");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (scan) {
            // Sent only after the write succeeded, so the gallery never gets told of a partial
            // file.
            view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return true;
    }
}
