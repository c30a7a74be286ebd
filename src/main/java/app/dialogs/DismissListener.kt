package app.dialogs

import android.content.DialogInterface
import timber.log.Timber

/**
 * Notes the dismissal of an overlay dialog; the overlay's own lifecycle observer does the cleanup.
 */
class DismissListener : DialogInterface.OnDismissListener {
    /**
     * The dialog argument may be null and is never read.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        Timber.d("Overlay dialog dismissed")
    }
}
