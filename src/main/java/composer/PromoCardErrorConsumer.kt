/*
 * Wraps a join action so that an error or Intent result runs it, giving each outcome of the promo
 * card flows its own callback. Modes 0, 2, 4 and 6 run the action and then show the error. Modes 1
 * and 3 run it when an Intent arrives. Mode 5 logs the error before running it. Every other mode
 * shows the error first and then runs it. Every branch runs the wrapped action exactly once.
 */
package composer

import android.content.Intent

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class PromoCardErrorConsumer<T>(
    val action: PromoCardJoinAction,
    val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(p1: T) {
        when (mode) {
            0 -> {
                val e = p1 as CommandError
                action.run()

                DialogUtil.showError(e)
            }
            1 -> {
                p1 as Intent
                action.run()
            }
            2 -> {
                val e = p1 as CommandError
                action.run()

                DialogUtil.showError(e)
            }
            3 -> {
                p1 as Intent
                action.run()
            }
            4 -> {
                val e = p1 as CommandError
                action.run()

                DialogUtil.showError(e)
            }
            5 -> {
                val e = p1 as CommandError
                // The error object itself goes to Timber, so this mode logs it and shows no
                // dialog.
                Timber.d(e)

                action.run()
            }
            6 -> {
                val e = p1 as CommandError
                action.run()

                DialogUtil.showError(e)
            }
            else -> {
                val e = p1 as CommandError
                DialogUtil.showError(e)

                action.run()
            }
        }
    }
}
