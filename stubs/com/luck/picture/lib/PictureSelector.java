package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (not served by any registry; the gallery and camera are the
 * device's): picking opens the device's gallery or camera, and the result is read back as files
 * (copies in the app's cache). Cropping, compressing and the picker's own previews are not
 * rebuilt: previews open the device's viewer.
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false, mimeType);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The pictures the device's gallery or camera returned, as files. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = new ArrayList<>();
        if (data == null) {
            return media;
        }
        // The context comes from the last PictureSelectionModel made, so one must have been
        // created in this process before a non-null result is read, unlike PictureSelector, which
        // reads the list straight from the intent's extras.
        Context context = PictureSelectionModel.context;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String type = context.getContentResolver().getType(uri);
            File copy = copyOf(context, uri);
            if (copy != null) {
                media.add(new LocalMedia(copy.getPath(), type == null ? "image/jpeg" : type));
            }
        }
        // With no output file given, the device's camera returns only a small thumbnail in the
        // "data" extra, so a photo taken here is that low-resolution picture, unlike
        // PictureSelector, which saves the full photo to a file.
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uris.isEmpty() && thumbnail instanceof Bitmap) {
            File file = cacheFile(context, "photo.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                media.add(new LocalMedia(file.getPath(), "image/jpeg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return media;
    }

    private static File cacheFile(Context context, String name) {
        File folder = new File(context.getCacheDir(), "picked");
        folder.mkdirs();
        return new File(folder, System.nanoTime() + "_" + name);
    }

    private static File copyOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = cacheFile(context, "picked.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Shows the picked pictures, from position, in the device's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> media) {
        if (position >= 0 && position < media.size()) {
            // This stub shows only the picture at position, unlike PictureSelector, whose own
            // viewer pages through the whole list from there.
            view(Uri.fromFile(new File(media.get(position).getPath())), "image/*");
        }
    }

    public void externalPictureVideo(String path) {
        view(Uri.parse(path), "video/*");
    }

    public void externalPictureAudio(String path) {
        view(Uri.parse(path), "audio/*");
    }

    private void view(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the picker's options; the device's picker takes only how many and which kind. */
    public static class PictureSelectionModel {
        static Context context;
        private final PictureSelector selector;
        private final boolean camera;
        private final int mimeType;
        private int maxSelectNum = 9;
        private int selectionMode = 2;

        PictureSelectionModel(PictureSelector selector, boolean camera, int mimeType) {
            this.selector = selector;
            this.camera = camera;
            this.mimeType = mimeType;
            context = selector.activity.getApplicationContext();
        }

        /**
         * This stub ignores the style, unlike PictureSelector, which themes its own picker with
         * it.
         */
        public PictureSelectionModel theme(int themeStyleId) {
            return this;
        }

        /** 1: one picture, 2: several. */
        public PictureSelectionModel selectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
            return this;
        }

        public PictureSelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        /**
         * This stub ignores this option and the crop, compress, preview, gif, sound and
         * preselection options below, unlike PictureSelector, which applies each in its own
         * picker.
         */
        public PictureSelectionModel minSelectNum(int minSelectNum) {
            return this;
        }

        public PictureSelectionModel imageSpanCount(int imageSpanCount) {
            return this;
        }

        public PictureSelectionModel minimumCompressSize(int size) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enable) {
            return this;
        }

        public PictureSelectionModel enablePreviewAudio(boolean enable) {
            return this;
        }

        public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
            return this;
        }

        public PictureSelectionModel circleDimmedLayer(boolean enable) {
            return this;
        }

        public PictureSelectionModel showCropFrame(boolean show) {
            return this;
        }

        public PictureSelectionModel showCropGrid(boolean show) {
            return this;
        }

        public PictureSelectionModel hideBottomControls(boolean hide) {
            return this;
        }

        public PictureSelectionModel compress(boolean compress) {
            return this;
        }

        public PictureSelectionModel previewEggs(boolean previewEggs) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean isCamera) {
            return this;
        }

        public PictureSelectionModel isGif(boolean isGif) {
            return this;
        }

        public PictureSelectionModel previewImage(boolean preview) {
            return this;
        }

        public PictureSelectionModel previewVideo(boolean preview) {
            return this;
        }

        public PictureSelectionModel openClickSound(boolean sound) {
            return this;
        }

        public PictureSelectionModel withAspectRatio(int x, int y) {
            return this;
        }

        public PictureSelectionModel glideOverride(int width, int height) {
            return this;
        }

        public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
            return this;
        }

        /** Opens the device's camera, or its gallery for maxSelectNum pictures (or videos). */
        public void forResult(int requestCode) {
            Intent intent;
            if (camera) {
                intent = new Intent(mimeType == PictureMimeType.TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType == PictureMimeType.TYPE_VIDEO ? "video/*" : "image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // A maxSelectNum above 1 only turns multiple picking on, and the device's picker
                // does not stop at that count, unlike PictureSelector's.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != 1 && maxSelectNum > 1);
            }
            selector.startForResult(intent, requestCode);
        }
    }
}
