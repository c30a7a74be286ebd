/*
 * Runs one of several callback actions, chosen by the integer kind fixed at construction, on
 * whatever value it is handed. Each branch casts the value to the type it expects (CommandError,
 * String, Int or IconGutterModel), so pairing a kind with the wrong value type throws
 * ClassCastException. Error branches log, show an error dialog or toast, and some also close the
 * loading dialog. The String branches pass the value to UrlUtil.handleUrl.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class CommandErrorConsumer<T : Any>(
    val kind: Int
) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(t: T) {
        when (kind) {
            0 -> {
                val error = t as CommandError
                return
            }
            1 -> {
                val error = t as CommandError
                Timber.e("Failed to commit the user changes: ${error.message}")
                DialogUtil.showBoostContextualError(error)
                LoadingDialog.close()
                return
            }
            2 -> {
                val error = t as CommandError
                Timber.d(error)
                return
            }
            3 -> {
                val error = t as CommandError
                DialogUtil.showError(error)
                return
            }
            4 -> {
                val error = t as CommandError
                Timber.d(error)
                return
            }
            5 -> {
                val message = t as String
                UrlUtil.handleUrl(message)
                return
            }
            6 -> {
                val error = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(error)
                return
            }
            7 -> {
                val error = t as CommandError
                return
            }
            // Only performs the cast, which throws unless the value is an Int. Unlike the other
            // branches, it leaves the when without an explicit return.
            8 -> {
                (t as Int)
            }
            9 -> {
                val message = t as String
                UrlUtil.handleUrl(message)
                return
            }
            10 -> {
                val error = t as CommandError
                DialogUtil.showError(error)
                return
            }
            else -> {
                // Reached for any kind outside 0 to 10, including negatives. The cast requires an
                // IconGutterModel before the invite screen for the current network's id is shown.
                val item = t as IconGutterModel
                // Opens the invite screen for the current network
                InviteFragment.createForSpace(Network.current().id).show()
                return
            }
        }
    }
}
