/*
 * Turns the gift screen's send action into a view-model call that sends the chosen gift to the
 * dialog's receiver.
 */
package app.compose.lambdas3

import app.compose.lambdas.ComposeLambda
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.SendGiftDialog

class GiftSendHandler(val dialog: SendGiftDialog) : Function4<GiftDefinitionData, String, String, Long, Unit> {
    override fun invoke(gift: GiftDefinitionData, message: String, contextValue: String, creditValue: Long) {
        val receiverId = dialog.receiver.id
        val giftId = gift.id
        // A blank context becomes null and a credit of zero or less becomes null, so a credit of 0
        // is sent as no credit at all.
        dialog.viewModel.sendGift(
            receiverId,
            giftId,
            message,
            contextValue.ifBlank { null },
            creditValue.takeIf { it > 0 },
            RightIconClickHandler(dialog, gift, 0),
            ComposeLambda(17)
        )
    }
}
