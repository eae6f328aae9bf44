/*
 * Shows the fragment_empty layout and passes all feedback behaviour to FeedbackPresenter. Its
 * binding type is RequestFeedBinding, but bindModel does nothing with the model it receives.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.RequestFeedBinding

class FeedbackFragment : BaseFragment<RequestFeedBinding, FeedbackPresenter>() {

    override val layoutId: Int
        get() = R.layout.fragment_empty
    /**
     * Empty title. The presenter below is built only while an activity is attached.
     */
    override val title: String
        get() = ""

    override fun initialize(savedInstanceState: Bundle?) {
        presenter = activity?.let { FeedbackPresenter(it, this) }
    }

    override fun bindModel(model: RequestFeedBinding) {

    }

}
