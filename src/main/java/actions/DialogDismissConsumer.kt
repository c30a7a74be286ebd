/*
 * Takes the result of a SmallDialog flow, records in a shared BooleanRef that it was handled,
 * re-enables dismissal, dismisses the dialog, and then forwards the optional to the wrapped
 * callback.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable
import kotlin.jvm.internal.Ref

public class DialogDismissConsumer(val handled: Ref.BooleanRef, val dialog: SmallDialog, val callback: MNConsumer<MNOptional<*>>, val kind: kotlin.Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        // A value that is not an MNOptional fails this cast with a ClassCastException before any
        // step runs.
        val optional = value as MNOptional<*>
        when (kind) {
            0 -> {
                handled.element = true
                dialog.enableDismiss(true)
                dialog.dismiss()
                callback.accept(optional)
            }
            else -> {
                handled.element = true
                dialog.enableDismiss(true)
                dialog.dismiss()
                callback.accept(optional)
            }
        }
    }
}
