/*
 * Starts deleting the action bar's post: the dark loading dialog opens, then the post card model's
 * delete runs with a success runner and an error handler.
 */
package actionbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import app.callbacks4.AppActionRunner
import titleheader.DraftErrorHandler
import java.io.Serializable

/**
 * Mode 0 (the only one) deletes the action bar's post, as the more menu's delete asks: a loading
 * dialog shows while the request runs, and is closed on success, or with the error shown on
 * failure.
 */
class DeletePostAction(private val actionBar: ActionBarComponent, private val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        // Shown before the request starts, so it is already up when either callback runs.
        LoadingDialog.showDark()
        actionBar.model.postCardModel.delete(actionBar, AppActionRunner(26), DraftErrorHandler(26))
    }
}
