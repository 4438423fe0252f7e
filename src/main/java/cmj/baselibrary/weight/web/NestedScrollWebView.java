/*
 * TWebView that takes part in nested scrolling, so a scrolling parent shares its drags.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A web view inside a scrolling page: it scrolls with the page (nested scrolling).
 */
public class NestedScrollWebView extends TWebView {
    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so both ways of creating the view get it.
        setNestedScrollingEnabled(true);
    }
}
