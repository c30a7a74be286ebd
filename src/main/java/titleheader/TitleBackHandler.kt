/*
 * Routes a back tap from the title's icon gutter: MNCallback.safeInvoke is called with the
 * responder and the gutter, and only a false result logs and calls
 * FragmentNavigator.handleBackPressed. Action 0 and any other value take the same path and differ
 * only in the logged text, back arrow versus down chevron.
 */
package titleheader

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable
import timber.log.Timber

/**
 * Handles the back event from the title component's back arrow or down chevron.
 */
class TitleBackHandler(
    private val responder: MNResponder<Boolean, IconGutterModel?>,
    private val action: Int,
) : MNConsumer<IconGutterModel?>, Serializable {

    override fun acceptThrows(gutter: IconGutterModel?) {
        when (action) {
            0 -> {
                if (!MNCallback.safeInvoke(responder, gutter, false)) {
                    Timber.d("Navigation Back (Back Arrow)...")
                    FragmentNavigator.handleBackPressed()
                }
            }
            else -> {
                if (!MNCallback.safeInvoke(responder, gutter, false)) {
                    Timber.d("Navigation Back (Down Chevron)...")
                    FragmentNavigator.handleBackPressed()
                }
            }
        }
    }
}
