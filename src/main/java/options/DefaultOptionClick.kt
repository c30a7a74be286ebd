package options

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * The default end of a menu option, request or animation, picked by [kind]:
 * - 7: the start or repeat of a fade, where nothing is to be done;
 * - 9: a space refreshed from the search results: the loading dialog closes;
 * - 21: a confirmation dismissed without choosing: nothing more happens;
 * - any other kind answers a request that failed: the loading dialog (if any) closes and the
 *   error shows.
 */
open class DefaultOptionClick<T>(
    // Selects which ending this consumer stands for
    val kind: Int
) : MNConsumer<T>
{
    /**
     * The value is read only by the fallback branch; kinds 7, 9 and 21 ignore it.
     */
    override fun acceptThrows(value: T)
    {
        when (kind)
        {
            7 -> Unit
            9 -> LoadingDialog.close()
            21 -> Timber.d("Option dismissed")
            else ->
            {
                // The dialog closes even when the value is not a CommandError.
                LoadingDialog.close()
                // Only a CommandError can be shown; any other value is logged and otherwise
                // dropped.
                if (value is CommandError)
                {
                    DialogUtil.showError(value)
                }
                else
                {
                    Timber.w("Unexpected value for option kind %d: %s", kind, value)
                }
            }
        }
    }
}
