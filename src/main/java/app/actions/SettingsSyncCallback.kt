package app.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Receives the result of a settings synchronize: the sync button is released and a failure is
 * shown. [kind] tells the callers apart.
 */
class SettingsSyncCallback(
    private val model: NavigationButtonModel,
    private val kind: Int
) : MNConsumer<AppSessionResult?>, Serializable {

    override fun acceptThrows(result: AppSessionResult?) {
        // The button is released first, so it is idle whatever follows.
        model.markIdle()
        // A null result throws here, after the release.
        if (result!!.isSuccess) {
            Timber.d("Synchronize %d complete", kind)
        } else {
            Timber.w("Synchronize %d failed: %s", kind, result.originalError.message)
            DialogUtil.showError(result.originalError)
        }
    }
}
