// Stands in for the androidx data-binding runtime, which Maven Central does not serve.
package androidx.databinding;

/** A boolean whose changes reach the bindings that observe it. */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
