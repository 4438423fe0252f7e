package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2.x (not served by any registry): the kinds of media to pick.
 */
public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** TYPE_VIDEO for a video's picture type ("video/..."), else TYPE_IMAGE. */
    public static int pictureToVideo(String pictureType) {
        // Audio types give TYPE_IMAGE here, unlike PictureSelector, which returns TYPE_AUDIO.
        return pictureType != null && pictureType.startsWith("video") ? TYPE_VIDEO : TYPE_IMAGE;
    }
}
