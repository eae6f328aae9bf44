/*
 * Lets callers send an activity to its main screen and obtain its Context.
 */
package contract

import android.content.Context

interface ActivityView {
    fun navigateToMain()

    fun getContext(): Context
}
