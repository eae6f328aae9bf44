// Stands in for the androidx data-binding runtime, which Maven Central does not serve.
package androidx.databinding;

/** The component passed to bindings; the app declares no binding adapters that need one. */
public interface DataBindingComponent {
}
