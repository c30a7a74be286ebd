/*
 * Fills a small dialog with the details of one received gift, followed by two gutter buttons. The
 * details model is built from the gift definition's name and avatar URL, the creation time
 * formatted with the fragment's context, the sender, the current user and the gift's target type.
 * Both button actions are remembered, so recomposition reuses the same action objects until their
 * keys change.
 */
package app.compose.lambdas3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import callbacks.TwoArgAction
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toSmartDateShort
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreen
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import handlers.OneArgAction

class GiftDetailDialogContent(val fragment: ReceivedGiftsFragment, val gift: GiftTransactionData) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // content must only compose while the fragment is attached.
        GiftTransactionDetailsScreen(model = GiftTransactionDetailsModel(gift.giftDefinition.name, gift.giftDefinition.avatarUrl, gift.createdAt.toSmartDateShort(fragment.requireContext()), Person.create(gift.sender), User.current().toPerson(), gift.contextTargetable.targetableType))
        // The left label is set only when the target type value has non-whitespace text, and that
        // value is substituted into the string resource; a value of "" or "  " gives an empty
        // label.
        scope.GutterActions(leftActionText = if (gift.contextTargetable.targetableType.value.isBlank() == false) {
            MNString.fromStringRes(R.string.gift_detail_view_target, gift.contextTargetable.targetableType.value)
        } else {
            // The left action is keyed on both the fragment and the gift, while the right action
            // is keyed on the gift alone.
            MNString.EMPTY
        }, leftAction = remember(fragment, gift) { TwoArgAction(fragment, gift, 7) }, rightActionText = MNString.fromStringRes(R.string.gift_detail_send_back), rightAction = remember(gift) { OneArgAction(gift, 12) }, secondActionStyle = SecondGutterStyle.Primary)
    }
}
