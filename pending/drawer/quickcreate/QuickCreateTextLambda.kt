package drawer.quickcreate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer

import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Row content for a quick-create entry. It draws the shared icon followed by the label given in
 * labelRes.
 */
class QuickCreateTextLambda(val labelRes: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // This uses the same skip rule as the icon lambda: skip only when bit 4 is set, bit 0 is
        // clear and the composer permits it.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1343108976, changed, -1, "com.syrino.android.features.drawer.components.quickcreate.QuickCreateItem.<anonymous> (QuickCreateItem.kt:97)")
            }
            // The shared QuickCreateIconLambda instance is reused here instead of building a new
            // lambda on each recomposition.
            IconContainer(null, QuickCreateIconLambda, composer, 48, 1)
            // The final mask of 14 tells DrawerText to use its own defaults for the three null
            // arguments that come before the colour.
            DrawerText(MNString.Companion.fromStringRes(labelRes), null, null, null, StaticColors.grey6.toMNColor(), composer, 0, 14)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
