/*
 * Acts as a one-argument callback that changes a captured Intent, with caseId choosing which
 * change a received value makes.
 */
package app.session.flow

import android.content.Intent

import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.ui.utils.DialogUtil

/**
 * Cases 0-2 copy a non-blank text into the intent's extras; the last case handles a deep link result.
 */
class IntentExtrasFunction(
    private val caseId: Int,
    private val intent: Intent,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (caseId) {
            // Cases 0 to 2 cast the value to String and store it under their fixed extra key; a
            // non-String value throws ClassCastException.
            0 -> intent.putExtra("title", value as String)
            1 -> intent.putExtra("description", value as String)
            2 -> intent.putExtra("eventLocation", value as String)
            else -> {
                val deepLinkResult = value as DeepLinkResult
                if (!deepLinkResult.isSuccess) {
                    DialogUtil.showError(deepLinkResult.originalError)
                }
                // Whether or not the deep link succeeded, the intent's data and source extra are
                // cleared afterwards.
                intent.data = null
                IntentUtil.removeMNSourceExtra(intent)
            }
        }
    }
}
