/*
 * Draws the trailing icon of a drawer link row as a composable lambda taking a ColumnScope, a
 * Composer and a change mask, and does no work when the composer lets it skip.
 */
package app.drawer.links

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
import kotlin.jvm.functions.Function3
import app.compose.runComposable

/**
 * A stateless singleton, so one instance can serve every call; the ColumnScope argument is
 * accepted but never read.
 */
object LinkItemIconContent : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The mask 17 keeps bits 0 and 4 of changed, and the body is skipped only when bit 4 alone
        // is set and the composer is skipping. For example, changed = 16 skips, while 17 or 0 runs
        // the body.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // Tracing starts only while a trace is in progress, and the end call below uses
                // the same check, so start and end stay paired.
                traceEventStart(
                    54560753,
                    changed,
                    -1,
                    "com.syrino.android.features.drawer.components.links.ComposableSingletons\$LinkItemKt.lambda-1.<anonymous> (LinkItem.kt:56)",
                )
            }

            // A 20dp external-link icon tinted with the theme icon colour.
            composer.runComposable {
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.ic_externallink_outline,
                        iconTint = MNTheme.colors.icon,
                        contentDescription = MNString.EMPTY,
                    ),
                    modifier = Modifier.size(20.dp),
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
