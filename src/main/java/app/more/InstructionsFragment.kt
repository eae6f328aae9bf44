/*
 * Instructions screen backed by the fr_learn layout, with a title from string resources. Its
 * InstructionPresenter takes the activity and this fragment, and initialize does no work.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.FrLearnBinding

class InstructionsFragment :
    BaseFragment<FrLearnBinding, InstructionPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_learn
    override val title: String
        get() = getString(R.string.title_settings)

    override fun initialize(savedInstanceState: Bundle?) {

    }

    override fun bindModel(binding: FrLearnBinding) {
        // Here the presenter is created in bindModel, not initialize, so it stays unset until a
        // binding arrives.
        presenter = activity?.let { InstructionPresenter(it,this) }
        
    }
}
