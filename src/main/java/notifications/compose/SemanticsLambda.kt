/*
 * Implements one-argument callbacks that each combine the captured Int value with their argument.
 * Depending on the kind, it adds value to an Int, tags a semantics receiver and sets a hex
 * background colour from value, copies Indicators with a new unread count, sets an ImageView
 * drawable, or shows a tip on a view. The kind fixed at construction picks the branch. The
 * argument must match that branch's cast, or a ClassCastException is thrown.
 */
package notifications.compose

import android.view.View
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toHexString
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton

// One class serves several lambdas that capture an Int; [kind] selects which one this instance is.
class SemanticsLambda(
    val value: Int,
    val kind: Int,
): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Int
                // Kinds 0 and 1 return value plus the argument, so value 3 with argument 4 gives
                // 7. The Int addition wraps on overflow.
                return value + p1
            }
            1 -> {
                p1 as Int
                return value + p1
            }
            2 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Clickable Row"
                p1.setSemanticBackgroundColor(
                    value.toHexString(),
                )
                return Unit
            }
            3 -> {
                p1 as Indicators
                // Only unreadMessageCount is replaced with value, and the copy is returned instead
                // of Unit.
                return p1.copy(
                    unreadMessageCount = value,
                )
            }
            4 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Navigation Header"
                p1.setSemanticBackgroundColor(
                    value.toHexString(),
                )
                return Unit
            }
            5 -> {
                p1 as SemanticsPropertyReceiver
                p1.testTag = "Number Activity Indicator"
                p1.setSemanticBackgroundColor(
                    value.toHexString(),
                )
                return Unit
            }
            6 -> {
                p1 as ImageView
                // Here value is used as a drawable resource id.
                p1.setImageResource(value)
                return Unit
            }
            7 -> {
                p1 as View
                // value is read as a string resource id for the tip text, and the tip is anchored
                // to the view that was passed in.
                TipWithButton.create(
                    MNString.fromStringRes(value),
                    TipTarget.fromView(p1),
                ).show()
                return Unit
            }
            else -> {
                // Any kind outside 0–7 sets only the background colour and adds no test tag.
                p1 as SemanticsPropertyReceiver
                p1.setSemanticBackgroundColor(
                    value.toHexString(),
                )
                return Unit
            }
        }
    }
}
