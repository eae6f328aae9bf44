/*
 * onCreate fixes the order of setup: the layout is inflated through data binding and bindView gets
 * the binding. initPresenter must then set viewModel, directly or through attachPresenter, and
 * only after that is the presenter bound, if it implements Presenter.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.presenter.Presenter
import com.ir.vtap.bridge.FragmentTransactionable

/**
 * An activity whose layout is set through data binding; its presenter is bound to the binding
 * after [bindView] and destroyed with the activity.
 */
abstract class BaseActivity<B : ViewDataBinding, P> : AppCompatActivity(), FragmentTransactionable {
    var viewModel: P? = null
    abstract val layoutId: Int

    abstract fun initPresenter(savedInstanceState: Bundle?)

    abstract fun bindView(activityBinding: B)

    fun attachPresenter(presenter: P) {
        viewModel = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: B = DataBindingUtil.setContentView(this, layoutId)
        bindView(binding)
        initPresenter(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (viewModel as? Presenter<B>)?.bind(binding)
    }

    override fun onDestroy() {
        (viewModel as? Presenter<*>)?.destroy()
        super.onDestroy()
    }

    override fun resetFragments() {
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, returning the
        // activity to its first state.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
