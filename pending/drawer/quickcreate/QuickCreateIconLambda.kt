package drawer.quickcreate

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Composable content lambda for the quick-create icon. It is a stateless singleton, so one
 * instance can be shared by every caller.
 */
object QuickCreateIconLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scopedModifier: ColumnScope, composer: Composer, changed: Int) {
        // Bit 0 of changed says the caller forced recomposition. Bit 4 says this group may be
        // skipped. When only bit 4 is set and the composer allows skipping, nothing is drawn and
        // the group is closed as-is.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-19943324, changed, -1, "com.syrino.android.features.drawer.components.quickcreate.ComposableSingletons\$QuickCreateItemKt.lambda-1.<anonymous> (QuickCreateItem.kt:98)")
            }
            // Passing 48 marks the modifier argument as static, so the icon is drawn at a fixed
            // 20dp.
            IconComponent(IconModel(R.drawable.ic_new_circle, MNTheme.colors.icon, MNString.fromStringRes(R.string.create_new_content_native), null),
                         Modifier.size(20.dp), composer, 48, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
