/*
 * A single public field that the caller sets directly; nothing is checked.
 */
package cmj.baselibrary.data.request;

/**
 * A picture to upload: the path of the file on the device.
 */
public class ReqAppSystemPictureAdd {
    public String picturename;
}
