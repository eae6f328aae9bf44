/*
 * Shows the fr_setting layout titled with title_search, building its presenter from the host
 * activity during initialize.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.SwitchSettingBinding

class SettingsFragment : BaseFragment<SwitchSettingBinding, CacheSettingsPresenter>() {
    override val layoutId: Int
        get() = R.layout.fr_setting
    override val title: String
        get() = getString(R.string.title_search)

    override fun initialize(savedInstanceState: Bundle?) {
        // Presenter stays null if no activity is attached when initialize runs.
        presenter = activity?.let { CacheSettingsPresenter(it, this) }
    }

    override fun bindModel(model: SwitchSettingBinding) {
    }

    companion object {
        fun create() = SettingsFragment()
    }

}
