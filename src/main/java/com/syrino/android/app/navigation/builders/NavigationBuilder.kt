package com.syrino.android.app.navigation.builders

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Builds a navigation step by step (`with...` calls), then [go] loads what the screen needs and
 * shows it. The subclass reports the outcome through [onSuccess] or [onFailure]: success runs the
 * success handler, failure the error handler, or shows the error when there is none.
 */
abstract class NavigationBuilder<T : NavigationBuilder<T>>
{
    /** Runs once the screen is shown. */
    var action: MNAction? = null
        private set

    /** Gets the error when the screen can't be shown; without it the error is shown in a dialog. */
    var onError: MNConsumer<CommandError>? = null
        private set

    /** Whether the loading dialog is closed once the screen is shown. */
    var closeLoading: Boolean = false

    /** Whether [go] shows the loading dialog while the screen loads. */
    var showLoading: Boolean = false
        private set

    /**
     * Holds only when T is the subclass itself, which keeps the return type of chained with...
     * calls.
     */
    @Suppress("UNCHECKED_CAST")
    private val self: T get() = this as T

    fun withSuccessHandler(action: MNAction?): T = self.apply { this.action = action }

    fun withErrorHandler(onError: MNConsumer<CommandError>?): T = self.apply { this.onError = onError }

    /** Logs the error when the screen can't be shown, instead of showing it in a dialog. */
    fun withLoggingErrorHandler(): T = withErrorHandler(MNConsumer { error -> Timber.w(error) })

    /** Shows the loading dialog from [go] until the screen is shown or fails. */
    fun withSpinner(show: Boolean): T = self.apply {
        // Both flags follow show. closeLoading can still be changed afterwards because its setter
        // is public.
        showLoading = show
        closeLoading = show
    }

    /** Loads what the screen needs and shows it. */
    fun go()
    {
        if (showLoading)
        {
            LoadingDialog.showDark()
        }
        loadDependenciesAndLaunch()
    }

    protected abstract fun loadDependenciesAndLaunch()

    fun onSuccess()
    {
        // The success handler runs before the loading dialog closes.
        action?.run()
        if (closeLoading)
        {
            LoadingDialog.close()
        }
    }

    fun onFailure(error: CommandError)
    {
        // Copied to a local so the null check holds for the call.
        val errorCallback = onError
        if (errorCallback != null)
        {
            errorCallback.accept(error)
        }
        else
        {
            DialogUtil.showError(error)
        }
        // Closed on every failure, even when closeLoading is false or no dialog was shown.
        LoadingDialog.close()
    }
}
