/*
 * Shows the fr_faq layout under a title taken from string resources. The screen goes to a
 * FaqPresenter built with the activity and this fragment, and bindModel is left empty.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.FaqListBinding

class FaqFragment : BaseFragment<FaqListBinding, FaqPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_faq
    override val title: String
        get() = getString(R.string.title_history)

    override fun initialize(savedInstanceState: Bundle?) {
        // Presenter is assigned only when an activity is present; otherwise it is null.
        presenter = activity?.let { FaqPresenter(it,this) }
    }

    override fun bindModel(binding: FaqListBinding) {
    }

}
