package app.compose.lambdas3

import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.SendGiftDialog

/**
 * Runs when the server has accepted a gift sent from [dialog] (kind 0): keeps the gift as the sent
 * one, then closes the popup, and once it is gone shows the gift-sent dialog and dismisses
 * [dialog].
 */
class RightIconClickHandler(
    val dialog: SendGiftDialog,
    val gift: GiftDefinitionData,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Set before the popup closes, so it is already in place when the dismiss callback
                // runs. Other kinds do nothing.
                dialog.sentGift = gift
                dialog.popupLayoutState.dismiss {
                    // Runs after the popup is gone; the gift-sent dialog opens before dialog is
                    // dismissed.
                    dialog.onGiftSent()
                    dialog.dismiss()
                }
            }
        }
    }
}
