/*
 * Gives BaseFragment the fr_aboutus layout and a title, and builds a ViewBinderPresenter from the
 * host activity and this fragment. The fragment binds nothing itself.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.ModelBinding

class AboutFragment : BaseFragment<ModelBinding, ViewBinderPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_aboutus
    /**
     * Fragment.getString needs an attached context, so this title can only be read while the
     * fragment is attached.
     */
    override val title: String
        get() = getString(R.string.title_account)

    override fun initialize(savedInstanceState: Bundle?) {
        // Outside an attached activity the let block is skipped, so presenter is set to null
        // rather than built.
        presenter = activity?.let { ViewBinderPresenter(it,this) }
    }

    override fun bindModel(binding: ModelBinding) {

    }


}
