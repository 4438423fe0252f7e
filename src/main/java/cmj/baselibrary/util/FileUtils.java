/*
 * Works on files in the zyrm folder of external storage: downloads a URL into a subfolder on its
 * own thread, renames and copies files, and empties folders recursively. Errors are printed and
 * then swallowed. download gives the caller no result and no signal when it ends.
 */
package cmj.baselibrary.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Files under the app's folder "zyrm" of the external storage.
 */
public class FileUtils {
    /**
     * Downloads url into zyrm/dir on a background thread, under the url's last path segment.
     */
    public static void download(final String dir, final String url) {
        // Each call starts a new thread and returns at once.
        new Thread(() -> {
            File folder = new File(Environment.getExternalStorageDirectory(), "zyrm/" + dir);
            String name = url.substring(url.lastIndexOf('/') + 1);
            // An empty tail or one with a query string is replaced by the current time in
            // milliseconds, so ".../get?id=3" is saved under the timestamp.
            if (name.isEmpty() || name.contains("?")) {
                name = String.valueOf(System.currentTimeMillis());
            }
            // Ends silently when the folder neither exists nor can be made.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return;
            }
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(new File(folder, name))) {
                byte[] buffer = new byte[8192];
                // Stops on 0 as well as -1; a blocking read into a non-empty buffer returns 0 only
                // at the end, so this copies the whole stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Gives file a new name in its folder; false when it could not.
     */
    public static boolean renameFile(File file, String name) {
        // The new File keeps the old parent folder, so only the name changes.
        return file.renameTo(new File(file.getParentFile(), name));
    }

    /**
     * Copies file into the folder dir, under its own name; false when it could not.
     */
    public static boolean copyFile(File file, File dir) {
        // An existing file of the same name in dir is overwritten.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(dir, file.getName()))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes everything inside the folder dirPath (the folder itself stays).
     */
    public static void deleteAllInDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null for a missing folder or one that can't be listed, and the empty
        // array turns that into no work.
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete removes only empty folders.
                deleteAllInDir(file.getPath());
            }
            // The result is not checked, so anything that can't be deleted stays in place.
            file.delete();
        }
    }
}
