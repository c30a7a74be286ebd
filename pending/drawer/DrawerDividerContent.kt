package drawer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.lambdas.ComposeLambda
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

/**
 * A fixed divider row for a lazy drawer list, written directly against the Composer.
 */
object DrawerDividerContent : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Bits masked by 17 equal 16 when nothing changed; the whole body is then skipped if the
        // composer allows it.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // Trace start and end are both guarded by the same check, so they stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -1729391211,
                changed,
                -1,
                "com.syrino.android.features.drawer.components.ComposableSingletons\$SharedComponentsKt.lambda-1.<anonymous> (SharedComponents.kt:104)"
            )
        }
        val color = StaticColors.grey3
        val gap = 12.dp
        // Start inset lines the divider up with drawer content plus a 12 dp gap; the end uses only
        // the gap.
        val startPadding = DRAWER_CONTENT_START_PADDING + gap
        val modifier = Modifier.padding(startPadding, 15.5f.dp, gap, 15f.dp)

        // The replace group scopes the remembered slot so the same semantics block is found on
        // later recompositions.
        composer.startReplaceGroup(-1078186056)
        val rememberedValue = composer.rememberedValue()
        // The semantics block is created once and kept across recompositions
        @Suppress("UNCHECKED_CAST")
        val semanticsProperties = (if (rememberedValue == Composer.Companion.Empty) {
            // Built only when the slot is still empty, then stored so later passes reuse the same
            // instance.
            val obj = ComposeLambda(28)
            composer.updateRememberedValue(obj)
            obj
        } else {
            rememberedValue
        }) as (SemanticsPropertyReceiver) -> Unit
        composer.endReplaceGroup()
        Divider(
            modifier.semantics(properties = semanticsProperties),
            color
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
