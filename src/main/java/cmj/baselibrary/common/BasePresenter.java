/*
 * Minimal presenter contract: one call starts the work, the other releases the view.
 */
package cmj.baselibrary.common;

/**
 * The base of every contract's Presenter: bindPresenter loads the screen's data, onDetach lets
 * the view go.
 */
public interface BasePresenter {
    void bindPresenter();

    void onDetach();
}
