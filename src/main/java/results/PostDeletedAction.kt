/*
 * When run, logs the deletion and closes LoadingDialog through its static close call, without
 * needing any reference to the dialog.
 */
package results

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Success of a request started under the dark loading dialog ([kind] 27: a post deleted from its
 * action bar): the loading dialog closes.
 */
class PostDeletedAction(private val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("Post deleted")
        LoadingDialog.close()
    }
}
