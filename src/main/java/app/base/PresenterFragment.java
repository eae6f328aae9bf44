/*
 * Stores the fragment's presenter; it stays null until setPresenter is called, and BaseFragment
 * then skips binding and destroying it.
 */
package app.base;

import androidx.fragment.app.Fragment;

/**
 * Holds a fragment's presenter. Java, so screens may assign it from a nullable expression and call
 * it directly.
 */
public abstract class PresenterFragment<P> extends Fragment {
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }
}
