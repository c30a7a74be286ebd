/*
 * Reacts to the outcome of a poll answer request for a PollComposite. The success path ignores the
 * response, while the failure path requires it to be a CommandError.
 */
package feed.polls

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollCompositeModel
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

// Mode 0 shows the info notice naming the owning space; any other mode handles a failed request.
class PollCompositeCallback(
    private val poll: PollComposite<*, *, *>,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(response: Any?) {
        if (mode == 0) {
            DialogUtil.showInfo(MNString.fromStringRes(R.string.snackbar_info_poll_answer_recorded,
                                                       (poll.model as PollCompositeModel<*, *>).cardModel.owningSpaceTag.name))
        }
        else {
            // The cast runs first, so a response of another type throws before the loading dialog
            // closes or the poll is marked idle.
            val commandError = response as CommandError
            LoadingDialog.close()
            (poll.pollComponent.model as PollModel<*>).markIdle()
            DialogUtil.showError(commandError)
        }
    }
}
