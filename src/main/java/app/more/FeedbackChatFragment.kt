/*
 * Conversation screen that supplies the fr_conversation layout and an empty title. It leaves all
 * list behaviour to a FeedbackChatPresenter, which receives both the host activity and this
 * fragment.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.ListPageBinding

class FeedbackChatFragment : BaseFragment<ListPageBinding, FeedbackChatPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_conversation
    override val title: String
        get() = ""

    /**
     * Title is an empty string. The presenter exists only while an activity is attached at this
     * call.
     */
    override fun initialize(savedInstanceState: Bundle?) {
        presenter = activity?.let { FeedbackChatPresenter(it, this) }
    }

    override fun bindModel(binding: ListPageBinding) {

    }


}
