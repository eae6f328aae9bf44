// Stands in for the androidx data-binding runtime, which Maven Central does not serve.
package androidx.databinding;

/** A value whose changes reach the bindings that observe it. */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
