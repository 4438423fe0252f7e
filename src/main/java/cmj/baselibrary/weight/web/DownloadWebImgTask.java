/*
 * Folder name ending in a slash, so a file name can be appended directly.
 */
package cmj.baselibrary.weight.web;

/**
 * Where images saved from web pages go: this subfolder of the app's folder "zyrm" in the external
 * storage.
 */
public class DownloadWebImgTask {
    public static String location = "webimg/";
}
