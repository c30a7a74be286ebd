package com.syrino.android.app.navigation.builders

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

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

    @Suppress("UNCHECKED_CAST")
    private val self: T get() = this as T

    fun withSuccessHandler(action: MNAction?): T = self.apply { this.action = action }

    fun withErrorHandler(onError: MNConsumer<CommandError>?): T = self.apply { this.onError = onError }

    /** Loads what the screen needs and shows it. */
    fun go()
    {
        loadDependenciesAndLaunch()
    }

    protected abstract fun loadDependenciesAndLaunch()

    fun onSuccess()
    {
        action?.run()
        if (closeLoading)
        {
            LoadingDialog.close()
        }
    }

    fun onFailure(error: CommandError)
    {
        val errorCallback = onError
        if (errorCallback != null)
        {
            errorCallback.accept(error)
        }
        else
        {
            DialogUtil.showError(error)
        }
        LoadingDialog.close()
    }
}
