package popups

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.gifs.screens.AlneMexPopup
import com.syrino.android.ui.utils.DialogUtil

/**
 * The upload of the GIF picked in [popup] failed ([kind] 2): the popup takes a new pick again and
 * the error shows.
 */
class GifPopupCallback(private val popup: AlneMexPopup, val kind: Int) : MNConsumer<CommandError>
{
    override fun acceptThrows(error: CommandError)
    {
        when (kind)
        {
            2 ->
            {
                // Cleared before the error shows, so the popup takes a new GIF pick while the
                // dialog is up.
                popup.loaded = false
                DialogUtil.showError(error)
            }
            else -> throw IllegalArgumentException("Unknown popup callback kind: $kind")
        }
    }
}
