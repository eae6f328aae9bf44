/*
 * BaseActivity calls bind with the new binding in onCreate and calls destroy in onDestroy.
 */
package app.presenter;

/**
 * A screen's presenter: bound to the screen's binding once it is inflated, destroyed with the view.
 * Java, so implementations may take the binding as nullable or not.
 */
public interface Presenter<B> {
    void bind(B binding);

    void destroy();
}
