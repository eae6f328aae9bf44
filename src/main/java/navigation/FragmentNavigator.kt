/*
 * Contract for placing fragments: navigate replaces by default, navigateWithArgs attaches
 * arguments first, and show places a fragment by Mode.
 */
package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

interface FragmentNavigator {
    enum class Transaction { ADD, REPLACE }

    enum class Mode { ADD, REPLACE }

    fun navigate(fragment: Fragment, transaction: Transaction = Transaction.REPLACE)

    fun navigateWithArgs(fragment: Fragment, args: Bundle)

    fun show(fragment: Fragment, mode: Mode)
}
