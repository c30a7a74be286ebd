/*
 * Reports progress when a dialog is dismissed. The shared counter is read at the moment of
 * dismissal. Unless it equals 100, the value is wrapped in a MoreMenuResult and passed to the
 * consumer through MNCallback.safeInvoke.
 */
package actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.models.utils.MoreMenuResult
import java.util.concurrent.atomic.AtomicInteger

class DismissResultListener(
    private val counter: AtomicInteger,
    private val consumer: MNConsumer<MoreMenuResult>,
    private val type: Int
) : OnDialogDismissListener {
    override fun onDismiss(intent: Intent?) {
        when (type) {
            0 -> {
                val progress = counter.get()
                // A progress of exactly 100 sends nothing. Both type branches do the same thing,
                // so type does not change the outcome.
                if (progress != 100) {
                    MNCallback.safeInvoke(consumer, MoreMenuResult.create(progress))
                }
            }
            else -> {
                val progress = counter.get()
                if (progress != 100) {
                    MNCallback.safeInvoke(consumer, MoreMenuResult.create(progress))
                }
            }
        }
    }
}
