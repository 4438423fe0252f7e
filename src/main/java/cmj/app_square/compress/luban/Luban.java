/*
 * Compresses a list of pictures to JPEG files through a builder. with sets the context,
 * setTargetDir and load gather the folder and pictures, and get does the work and returns the new
 * files. Each picture is decoded twice, once for its size and once scaled, then written at quality
 * 60.
 */
package cmj.app_square.compress.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures for upload: each is scaled down by powers of two until its longer side is at
 * most MAX_SIDE pixels and written as a JPEG into the target folder (the cache folder when none is
 * set or it can't be made). The files come back in the order of the pictures.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private final Context context;
    private String targetDir;
    private final List<File> pictures = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    /** The pictures: files or their paths. */
    public <T> Luban load(List<T> pictures) {
        for (T picture : pictures) {
            // Anything that is not a File is turned into a path with String.valueOf, so strings
            // and other objects both work.
            this.pictures.add(picture instanceof File ? (File) picture : new File(String.valueOf(picture)));
        }
        return this;
    }

    public List<File> get() throws IOException {
        // A folder that exists is used as is; one that can't be created falls back to the cache
        // folder.
        File folder = targetDir == null ? context.getCacheDir() : new File(targetDir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            folder = context.getCacheDir();
        }
        List<File> files = new ArrayList<>();
        for (File picture : pictures) {
            // Names come from System.nanoTime, so each call writes new files. A picture that can't
            // be decoded stops the whole batch with an IOException.
            files.add(compress(picture, new File(folder, System.nanoTime() + ".jpg")));
        }
        return files;
    }

    private static File compress(File picture, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), options);
        options.inSampleSize = 1;
        // A 4000 by 3000 picture goes from 1 to 2 to 4, since 4000/2 is 2000 but 4000/4 is 1000,
        // and decodes at about 1000 by 750. When the bounds can't be read the sizes are -1 and the
        // loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be off again, or this call would return no bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + picture);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Recycled even if writing fails, to free the pixel memory at once.
            bitmap.recycle();
        }
        return target;
    }
}
