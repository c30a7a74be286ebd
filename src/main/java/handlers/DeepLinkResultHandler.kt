package handlers

import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import timber.log.Timber

/**
 * Ends the fetch of a deferred deep link ([kind] 3): the loading dialog closes, a failure is shown
 * when [showError] is set, and the result goes on to [onResult].
 */
class DeepLinkResultHandler(
    private val showError: Boolean,
    private val onResult: (DeepLinkResult) -> Unit,
    val kind: Int
) : (DeepLinkResult) -> Unit
{
    override fun invoke(result: DeepLinkResult)
    {
        // Closed for success and failure alike, before any error dialog shows.
        LoadingDialog.close()
        if (!result.isSuccess)
        {
            Timber.e("Deferred deep link failed: %s", result.originalError.message)
            if (showError)
            {
                DialogHelper.showErrorDialog(result.originalError)
            }
        }
        // onResult runs for every result, failed ones included, after any error dialog is shown.
        onResult(result)
    }
}
