/*
 * Gives every screen one creation path: onCreateView inflates the layout through data binding,
 * runs initPresenter, initialize, bindBinding and bindModel in that order, then hands the binding
 * to the presenter, and onDestroyView destroys that presenter. The presenter is read from
 * PresenterFragment, so whatever initPresenter stores is what gets bound and later destroyed. All
 * navigation goes through a FragmentNavigatorImpl built from this fragment's id and parent
 * fragment manager. The many navigate and open aliases only forward to navigate, navigateWithArgs
 * or commit.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.presenter.Presenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import navigation.FragmentNavigator
import navigation.FragmentNavigatorImpl

/**
 * A screen: inflates [layoutId] through data binding, runs the screen's init and bind hooks, then
 * binds the presenter to the binding. Other screens are opened in the same container.
 */
abstract class BaseFragment<B : ViewDataBinding, P> : PresenterFragment<P>(), FragmentNavigator {
    abstract val layoutId: Int
    abstract val title: String

    open fun initPresenter(savedInstanceState: Bundle?) {}

    open fun initialize(savedInstanceState: Bundle?) {}

    open fun bindBinding(contentBinding: B) {}

    open fun bindModel(binding: B) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; attaching here would add it twice.
        val binding: B = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Runs first so the later hooks, and the bind below, see the presenter it sets; if it
        // leaves the presenter null, the safe casts skip binding and destroying.
        initPresenter(savedInstanceState)
        initialize(savedInstanceState)
        bindBinding(binding)
        bindModel(binding)
        // Generic types are erased, so only the Presenter check is made at runtime; a presenter
        // that is not a Presenter is simply left unbound.
        @Suppress("UNCHECKED_CAST")
        (presenter as? Presenter<B>)?.bind(binding)
        return binding.root
    }

    override fun onDestroyView() {
        (presenter as? Presenter<*>)?.destroy()
        super.onDestroyView()
    }

    /**
     * A getter, not a stored value: every call builds a new navigator from the current id and
     * parentFragmentManager, which throws if the fragment has no fragment manager.
     */
    private val navigator get() = FragmentNavigatorImpl(id, parentFragmentManager)

    override fun navigate(fragment: Fragment, transaction: FragmentNavigator.Transaction) =
        navigator.navigate(fragment, transaction)

    override fun navigateWithArgs(fragment: Fragment, args: Bundle) = navigator.navigateWithArgs(fragment, args)

    override fun show(fragment: Fragment, mode: FragmentNavigator.Mode) = navigator.show(fragment, mode)

    fun navigate(fragment: Fragment, args: Bundle) = navigateWithArgs(fragment, args)

    fun navigateTo(fragment: Fragment) = navigate(fragment)

    fun navigateTo(fragment: Fragment, args: Bundle) = navigateWithArgs(fragment, args)

    fun navigateWithBundle(fragment: Fragment, args: Bundle) = navigateWithArgs(fragment, args)

    fun openFragment(fragment: Fragment) = navigate(fragment)

    fun openFragment(fragment: Fragment, args: Bundle) = navigateWithArgs(fragment, args)

    fun openFragmentWithArgs(fragment: Fragment, args: Bundle) = navigateWithArgs(fragment, args)

    /**
     * The only path that passes custom enter and exit animations; it skips the transaction
     * argument of navigate.
     */
    fun navigateWithAnimation(fragment: Fragment, enterAnim: Int, exitAnim: Int) =
        navigator.commit(fragment, false, true, enterAnim, exitAnim)

    fun replaceWithAnimation(fragment: Fragment, enterAnim: Int, exitAnim: Int) =
        navigateWithAnimation(fragment, enterAnim, exitAnim)

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the parent manager's back
     * stack; the pop runs asynchronously.
     */
    fun clearBackStack() = parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    /**
     * Pops the top entry asynchronously; does nothing when the back stack is empty.
     */
    fun goBack() = parentFragmentManager.popBackStack()

    fun navigateBack() = goBack()

    /**
     * Each call builds a new bottom-sheet dialog; the binding's root must not already have a
     * parent, or setContentView throws.
     */
    fun showDialog(dialogBinding: ViewDataBinding) =
        BottomSheetDialog(requireContext()).apply { setContentView(dialogBinding.root) }.show()
}
