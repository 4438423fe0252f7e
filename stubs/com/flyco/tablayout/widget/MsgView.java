package com.flyco.tablayout.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for FlycoTabLayout's MsgView (not served by any registry): the count shown on a tab.
 */
public class MsgView extends TextView {
    /**
     * Plain text here, without the library's rounded badge background.
     */
    public MsgView(Context context) {
        super(context);
    }
}
