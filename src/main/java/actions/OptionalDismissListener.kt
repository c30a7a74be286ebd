/*
 * Passes an MNOptional wrapping null to a consumer when a dialog is dismissed, unless the shared
 * dismissed flag is already set.
 */
package actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.OnDialogDismissListener
import kotlin.jvm.internal.Ref

class OptionalDismissListener(val dismissed: Ref.BooleanRef, val callback: MNConsumer<MNOptional<Any>>, val mode: Int) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent?) {
        when(mode) {
            0 -> {
                // The flag is read only when the dismiss happens, so setting it any time before
                // then keeps the callback from firing.
                if (!dismissed.element) callback.accept(MNOptional<Any>(null))
            }
            else -> {
                if (!dismissed.element) callback.accept(MNOptional<Any>(null))
            }
        }
    }
}
