package app.screens2

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.RequestFeedBinding as EmptyModel
import app.more.FeedbackPresenter

class EmptyFragment : BaseFragment<EmptyModel, FeedbackPresenter>() {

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

    override fun bindModel(model: EmptyModel) {

    }

}
