package app.search

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.R

/**
 * Every dialog built here gets R.style.alertDialogTheme. The overrides only forward to super.
 */
class ThemedAlertDialogBuilder constructor(
    context: Context
) : MaterialAlertDialogBuilder(context, R.style.alertDialogTheme) {
    override fun setTitle(titleId: Int): MaterialAlertDialogBuilder {
        return super.setTitle(titleId)
    }

    override fun setView(view: View?): MaterialAlertDialogBuilder {
        return super.setView(view)
    }
}
