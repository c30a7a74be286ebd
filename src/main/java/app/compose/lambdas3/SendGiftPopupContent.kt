/*
 * Builds the send-gift screen inside the dialog's box content. It creates a SendGiftModel from the
 * dialog's receiver, sender and gamification source and the current network's gift definitions. It
 * pairs that model with a remembered send handler bound to the dialog.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.gamification.screens.SendGiftScreen
import app.compose.runComposable

class SendGiftPopupContent(val dialog: SendGiftDialog) : Function3<BoxScope, Composer?, Int, Unit> {
    override fun invoke(content: BoxScope, composer: Composer?, changed: Int) {
        if ((changed and 17) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(2007518248, changed, -1, "com.syrino.android.features.gamification.screens.SendGiftDialog.Content.<anonymous>.<anonymous> (SendGiftDialog.kt:70)")
            }
            // The model is built again each time this body runs; only the handler below is
            // remembered.
            val model = SendGiftModel(dialog.receiver, dialog.sender, Network.current().giftDefinitions, dialog.gamificationSource)
            composer!!.startReplaceGroup(1365444185)
            val changedInstance = composer!!.changedInstance(dialog)
            var remembered = composer!!.rememberedValue()
            // The handler is recreated only when the dialog instance changes or nothing is stored
            // yet, so SendGiftScreen receives a stable callback across recompositions.
            if (changedInstance || remembered === Composer.Empty) {
                remembered = GiftSendHandler(dialog)
                composer!!.updateRememberedValue(remembered)
            }
            val onSendGift = remembered as Function4<GiftDefinitionData, String, String, Long, Unit>
            composer!!.endReplaceGroup()
            composer!!.runComposable {
                SendGiftScreen(model, onSendGift)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
