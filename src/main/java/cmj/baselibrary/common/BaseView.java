/*
 * Generic view contract, typed by its presenter, that combines toast and load-state hooks;
 * getStatusLayout returns a status view by id.
 */
package cmj.baselibrary.common;

import android.view.View;

/**
 * The base of every contract's View: it takes its presenter and offers the load states and toasts
 * that the network callbacks report through.
 */
public interface BaseView<T> extends ContractImpl, LoadImpl {
    void setPresenter(T presenter);

    View getStatusLayout(int id);
}
