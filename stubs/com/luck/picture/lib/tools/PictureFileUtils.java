package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for PictureSelector 2.x (not served by any registry): the picker's copies in the cache.
 */
public class PictureFileUtils {
    /** Deletes the copies of picked pictures. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picked").listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }
}
