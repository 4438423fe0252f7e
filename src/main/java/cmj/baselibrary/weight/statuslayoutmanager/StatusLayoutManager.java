/*
 * Swaps views inside the content view's parent: each show call inflates a fresh state view, or
 * takes the content view back, and replaceWith puts it in the slot of whichever view is showing
 * now. Because currentView tracks that slot, the show calls can come in any order. The builder
 * fixes the content view, the empty resource and text, and the one listener that every state click
 * goes to.
 */
package cmj.baselibrary.weight.statuslayoutmanager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.baselibrary.R;

/**
 * Puts a loading, empty, error or custom state in the place of a content view, and the content
 * back on success. The empty state is a layout, or the default layout with a picture when given a
 * drawable.
 */
public class StatusLayoutManager {
    private final View contentView;
    private final int emptyResId;
    private final String emptyText;
    private final OnStatusChildClickListener listener;
    /**
     * The view now in the parent's slot; it starts as the content view itself.
     */
    private View currentView;

    private StatusLayoutManager(StatusLayoutBuilder builder) {
        contentView = builder.contentView;
        emptyResId = builder.emptyResId;
        emptyText = builder.emptyText;
        listener = builder.listener;
        currentView = contentView;
    }

    public void showLoadingLayout() {
        replaceWith(inflate(R.layout.base_layout_status_loading));
    }

    public void showEmptyLayout() {
        View view;
        // The resource type name tells the two uses apart: an R.layout id is inflated as the whole
        // empty view, and any other id, such as a drawable, becomes the default layout's picture.
        boolean isLayout = emptyResId != 0 && "layout".equals(contentView.getResources().getResourceTypeName(emptyResId));
        if (isLayout) {
            view = inflate(emptyResId);
        } else {
            view = inflate(R.layout.base_layout_status_empty);
            if (emptyResId != 0) {
                ((ImageView) view.findViewById(R.id.mStatusImage)).setImageResource(emptyResId);
            }
            // Null or empty text keeps the default layout's own text.
            if (!TextUtils.isEmpty(emptyText)) {
                ((TextView) view.findViewById(R.id.mStatusText)).setText(emptyText);
            }
        }
        // The whole empty view takes the click, not just one child.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmptyChildClick(v);
            }
        });
        replaceWith(view);
    }

    public void showErrorLayout() {
        View view = inflate(R.layout.base_layout_status_error);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onErrorChildClick(v);
            }
        });
        replaceWith(view);
    }

    public void showCustomLayout(int layoutId, int... childIds) {
        View view = inflate(layoutId);
        // Ids not found in the inflated layout are skipped; with no ids, nothing in the custom
        // view reports clicks.
        for (int id : childIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCustomerChildClick(v);
                    }
                });
            }
        }
        replaceWith(view);
    }

    public void showSuccessLayout() {
        replaceWith(contentView);
    }

    private View inflate(int layoutId) {
        // A null parent gives the view no layout params here; replaceWith supplies the content
        // view's params instead.
        return LayoutInflater.from(contentView.getContext()).inflate(layoutId, null);
    }

    private void replaceWith(View view) {
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // Nothing happens when the view is already showing or the current view has no parent, so
        // the content view must be attached before the first show call.
        if (view == currentView || parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        // The same index and the content view's params keep the state view in the content's place
        // and size.
        parent.addView(view, index, contentView.getLayoutParams());
        currentView = view;
    }

    public static class StatusLayoutBuilder {
        private final View contentView;
        private int emptyResId;
        private String emptyText;
        private OnStatusChildClickListener listener;

        public StatusLayoutBuilder(View contentView) {
            this.contentView = contentView;
        }

        /**
         * Takes a layout id or a drawable id; zero keeps the default layout without a custom
         * picture.
         */
        public StatusLayoutBuilder setEmptyLayout(int emptyResId) {
            this.emptyResId = emptyResId;
            return this;
        }

        public StatusLayoutBuilder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public StatusLayoutBuilder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
