/*
 * Draws a small secondary button inside a row scope, labelled with the profile reset string that
 * the fragment resolves. It is a composable lambda taking the scope, the composer and change
 * flags. The label is resolved on every run, while the click callback is remembered once.
 */
package app.compose.delegates

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.lambdas.ScreenCallback
import com.syrino.android.R
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import app.compose.runComposable

// Small secondary button shown in the title row of the custom fields drilldown.
class DrilldownTitleSlot(val fragment: CustomFieldsDrilldownFragment) :
    Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, intValue: Int) {
        // Only bits 0 and 4 are tested, so the RowScope bits never block skipping. For example,
        // intValue 16 can skip when the composer allows it, while 17 or 0 always runs the body.
        if ((intValue and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1639314028, intValue, -1, "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.TitleComponentSlot.<anonymous>.<anonymous> (CustomFieldsDrilldownFragment.kt:138)"
                )
            }
            val label = fragment.resolveString(R.string.profile_user_reset_action)
            composer.startReplaceGroup(832939142)
            var onClick = composer.rememberedValue()
            // No key is compared, so the ScreenCallback made on the first composition is kept for
            // the life of this group.
            if (onClick === Composer.Empty) {
                onClick = ScreenCallback(4)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            composer.runComposable {
                // The button model is rebuilt on every run, so a changed label string reaches the
                // button.
                SimpleButtonComponent(
                    SimpleButtonModel(label, onClick = onClick as Function0<Unit>),
                    SimpleSecondaryButtonStyle(SimpleButtonSize.Small)
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
