package notifyall

import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import app.dispatch8.CallbackDispatcher

/**
 * Reads one of the dialog's arguments: index 0 the space, any other index the dismiss callback.
 */
class NotifyAllArgumentGetter(
    private val dialog: NotifyAllDialog,
    private val index: Int
) : () -> Any? {

    /**
     * Each key falls back to a default if the argument is absent, so the caller always gets a
     * value of the expected kind.
     */
    override fun invoke(): Any? {
        return when (index) {
            // Index 0 gives the space tag, with a freshly created Tag as the default.
            0 -> dialog.getArgumentSafe("space", Tag.create())
            else -> dialog.getArgumentSafe("onDismiss", CallbackDispatcher<Boolean>(23))
        }
    }
}
