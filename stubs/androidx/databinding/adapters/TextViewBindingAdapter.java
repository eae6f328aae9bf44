// Stands in for the androidx data-binding adapters, which Maven Central does not serve.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/** Sets a TextView's text from a binding. */
public class TextViewBindingAdapter {
    /** Leaves the view alone when the text is unchanged, so the cursor of an edit field stays put. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Skips text whose characters are unchanged even if its spans differ, while androidx
        // resets Spanned text unless it equals the old text.
        if (TextUtils.equals(text == null ? "" : text, oldText == null ? "" : oldText)) {
            return;
        }
        view.setText(text);
    }
}
