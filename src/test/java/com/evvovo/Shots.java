/*
 * Draws an activity's window into an ARGB bitmap the size of its decor view and writes it as PNG,
 * returning the written file.
 */
package com.evvovo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Renders an activity's decor view into a PNG (needs @GraphicsMode(NATIVE)). */
public final class Shots {
    private Shots() {}

    public static File write(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // `createBitmap` rejects a zero width or height, so an activity that was never laid out
        // fails here with its size in the message instead.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("root view not laid out: " + root.getWidth() + "x" + root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        // Creates missing folders on the way, such as target/screenshots.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG compression is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
