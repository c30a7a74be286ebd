/*
 * Forwards the Intent delivered when a dialog is dismissed to the builder's result consumer;
 * branch 0 and every other branch do the same thing, so the branch value does not change what
 * happens.
 */
package app.navigation

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder

class SpaceAboutDismissListener(
    @JvmField
    val builder: SpaceAboutNavigationBuilder,
    // Selects which callback this instance performs.
    @JvmField
    val branch: Int
) : OnDialogDismissListener {
    override fun onDismiss(result: Intent) {
        when (branch) {
            0 -> {
                builder.resultConsumer.accept(result)
            }
            else -> {
                builder.resultConsumer.accept(result)
            }
        }
    }
}
