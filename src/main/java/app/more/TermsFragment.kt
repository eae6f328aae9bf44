/*
 * Terms screen on the fr_terms layout. It builds a TermsPresenter from the activity alone and asks
 * it to show the terms every time the fragment starts.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.TermsBinding

class TermsFragment : BaseFragment<TermsBinding, TermsPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_terms
    /**
     * A single space, not an empty string.
     */
    override val title: String
        get() = " "

    /**
     * Runs on every start, so the terms are shown again each time the fragment restarts.
     */
    override fun onStart() {
        // Fragment requires super.onStart to be called or it throws SuperNotCalledException; it
        // runs before showTerms.
        super.onStart()
        presenter.showTerms()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // Built from the activity alone, without this fragment.
        presenter = activity?.let { TermsPresenter(it) }
    }

    override fun bindModel(binding: TermsBinding) {
    }
}
