/*
 * Loads terms.txt from the app's assets, parses it as HTML and places the resulting plain text in
 * termsText. bind must run before showTerms, because binding is lateinit and throws if it is read
 * unset.
 */
package app.more

import android.os.Build
import android.text.Html
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.databinding.TermsBinding
import app.presenter.Presenter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class TermsPresenter(frActivity: FragmentActivity) :

    BasePresenter(frActivity), Presenter<TermsBinding> {
     lateinit var binding: TermsBinding
    private val context: FragmentActivity = frActivity
    override fun destroy() {

    }
    /**
     * Lines are appended without separators, so line breaks in the file are lost and only HTML
     * markup shapes the text; returns null on IOException.
     */
    private fun readTermsText(): String? {
        val buf = StringBuilder()
        val fIn: InputStream
        try {
            fIn = context.assets.open("terms.txt")
            val isr = InputStreamReader(fIn)
            val reader = BufferedReader(isr)
            var str: String?
            while (reader.readLine().also { str = it } != null) {
                buf.append(str)
            }
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return buf.toString()
    }
    override fun bind(binding: TermsBinding?) {
        // A null binding throws here; the presenter then hands itself to the binding.
        this.binding = binding!!
        binding.setPresenter(this)
    }
    fun showTerms(){
       binding.termsText.setText(getTermsHtml())

    }

    /**
     * Uses FROM_HTML_MODE_LEGACY on API 24 and later and the one-argument form before that;
     * toString drops the spans, so styling is lost.
     */
    fun getTermsHtml(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(readTermsText(), Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            Html.fromHtml(readTermsText()).toString()
        }
    }

}
