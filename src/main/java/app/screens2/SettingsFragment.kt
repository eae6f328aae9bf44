package app.screens2

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.ShimmerListBinding2
import app.more.InstructionPresenter

class SettingsFragment :
    BaseFragment<ShimmerListBinding2, InstructionPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_learn
    override val title: String
        get() = getString(R.string.title_settings)

    override fun initialize(savedInstanceState: Bundle?) {

    }

    override fun bindModel(binding: ShimmerListBinding2) {
        // Here the presenter is created in bindModel, not initialize, so it stays unset until a
        // binding arrives.
        presenter = activity?.let { InstructionPresenter(it,this) }
        
    }
}
