/*
 * Hands itself to a ModelBinding as that binding's model and keeps the binding, with no requests
 * and no other state.
 */
package app.more

import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.databinding.ModelBinding
import app.presenter.Presenter
import app.base.BaseFragment

class ViewBinderPresenter(frActivity: FragmentActivity, mFragment: BaseFragment<*, *>) :
    BasePresenter(frActivity), Presenter<ModelBinding?> {

    private val activity: FragmentActivity = frActivity
    private val fragment: BaseFragment<*, *> = mFragment
    private var binding: ModelBinding? = null

    override fun bind(model: ModelBinding?) {
        this.binding = model
        // A null model is accepted and simply stored.
        model?.model = this
    }

    override fun destroy() {
    }
}
