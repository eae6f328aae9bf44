/*
 * Turns navigation requests into FragmentManager transactions on one container view: navigate and
 * navigateWithArgs record a back-stack entry, show never does, and every call goes through commit.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts fragments into one container. Navigation adds to the back stack under the fragment's tag,
 * so the top entry's name finds its fragment.
 */
class FragmentNavigatorImpl(private val containerId: Int, private val fragmentManager: FragmentManager) :
    FragmentNavigator {

    override fun navigate(fragment: Fragment, transaction: FragmentNavigator.Transaction) {
        commit(fragment, transaction == FragmentNavigator.Transaction.ADD, true)
    }

    override fun navigateWithArgs(fragment: Fragment, args: Bundle) {
        fragment.arguments = args
        // Uses the interface's default, so a fragment with arguments is always placed by REPLACE.
        navigate(fragment)
    }

    override fun show(fragment: Fragment, mode: FragmentNavigator.Mode) {
        commit(fragment, mode == FragmentNavigator.Mode.ADD, false)
    }

    fun commit(fragment: Fragment, add: Boolean, backStack: Boolean, enterAnim: Int = 0, exitAnim: Int = 0) {
        // Two instances of one class share this tag and back-stack name.
        val tag = fragment.javaClass.name
        val transaction = fragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim)
        if (add) transaction.add(containerId, fragment, tag) else transaction.replace(containerId, fragment, tag)
        if (backStack) transaction.addToBackStack(tag)
        // commit schedules the transaction rather than running it now, and throws if the activity
        // has already saved its state.
        transaction.commit()
    }
}
