package errors

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Failure of a first Intercom registration started from the support entry ([kind] 13): the
 * loading dialog closes and the report-a-problem link opens instead, as when Intercom is off.
 */
class ErrorCallback(private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        // kind is never read; every failure closes the loading dialog before the report link
        // opens.
        LoadingDialog.close()
        UrlUtil.handleUrl(AppConfig.reportProblemLink)
    }
}
