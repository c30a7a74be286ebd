package composer

import com.syrino.android.app.callbacks.MNAction

import java.io.Serializable

/**
 * Completion of a promo card's space flow: mode 0 and 1 after the space about screen succeeds
 * (without and with plan selection), 3 after the payment flow ends. Every mode runs the wrapped
 * join action, which clears busy and marks the model dirty so the card redraws.
 */
class PromoCardSpaceCallback(
    val action: PromoCardJoinAction,
    val mode: Int
) : MNAction, Serializable {
    /**
     * This method never reads mode, so a new mode needs no branch here unless it must behave
     * differently.
     */
    override fun runThrows() {
        action.run()
    }
}
