/*
 * Shows a toast in a chosen ToastStyle by handing it to ToastUtils.showToast through one private
 * helper per style. Every helper passes the same two numbers, 50 and 5000, so only the style
 * argument differs between them. Callers go through show, which routes each style to its helper.
 */
package app.search

import android.content.Context

object ToastHelper {
    private fun showSuccess(
        context: Context,
        message: String?
    ) {
        ToastUtils.showToast(context, message, ToastStyle.SUCCESS, 50, 5000)
    }

    private fun showError(
        context: Context,
        message: String?
    ) {
        ToastUtils.showToast(context, message, ToastStyle.ERROR, 50, 5000)
    }

    private fun showNoInternet(
        context: Context,
        message: String?
    ) {
        ToastUtils.showToast(context, message, ToastStyle.NO_INTERNET, 50, 5000)
    }

    private fun showWarning(
        context: Context,
        message: String?
    ) {
        ToastUtils.showToast(context, message, ToastStyle.WARNING, 50, 5000)
    }

    private fun showInfo(
        context: Context,
        message: String?
    ) {
        ToastUtils.showToast(context, message, ToastStyle.INFO, 50, 5000)
    }

    fun show(
        context: Context,
        message: String?,
        style: ToastStyle
    ) {
        // A null message is passed through unchanged to ToastUtils.
        when (style) {
            ToastStyle.SUCCESS -> showSuccess(context, message)
            ToastStyle.ERROR -> showError(context, message)
            ToastStyle.WARNING -> showWarning(context, message)
            ToastStyle.INFO -> showInfo(context, message)
            // DELETE has no helper of its own and is shown with the SUCCESS style.
            ToastStyle.DELETE -> showSuccess(context, message)
            ToastStyle.NO_INTERNET -> showNoInternet(context, message)
        }
    }
}
