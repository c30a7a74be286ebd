/*
 * Supplies a semantics block for a live indicator that publishes its colors, icon and test tag, so
 * tests can read them from the semantics tree.
 */
package app.live.semantics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.extensions.toHexString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.semantics.semanticBackgroundColor
import com.syrino.android.ui.components.semantics.semanticIconColor
import com.syrino.android.ui.components.semantics.semanticIconId
import com.syrino.android.ui.components.semantics.semanticTextColor

class LiveIndicatorSemantics(
    val backgroundColor: Int,
    val textColor: Int,
    val badgeModel: BadgeModel,
    val iconColor: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The three color ints are stored as hex strings through toHexString, while the icon is
        // passed as the raw resource id from the badge model.
        receiver.semanticBackgroundColor = backgroundColor.toHexString()
        receiver.semanticTextColor = textColor.toHexString()
        receiver.semanticIconId = badgeModel.rightIconResId
        receiver.semanticIconColor = iconColor.toHexString()
        receiver.testTag = "Live Activity Indicator"
    }
}
