/*
 * Shows the given link items as a full-size lazy list on a grey background. The item list is
 * turned into list content once and kept in the composer's remembered slot. That content is then
 * passed to LazyColumn on each run that is not skipped.
 */
package app.drawer.links

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.drawer.collections.DrawerListBuilder
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.links.LinkItemState
import kotlin.jvm.functions.Function2
import app.compose.runComposable

class LinkItemListContent(
    val items: List<LinkItemState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless bits 0 and 1 of changed equal exactly 2 while the composer is
        // skipping. For example, changed = 2 with a skipping composer jumps to the group end,
        // while changed = 3 always runs.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -181491624,
                    changed,
                    -1,
                    "com.syrino.android.features.drawer.components.links.LinkItemPreview.<anonymous> (LinkItem.kt:92)",
                )
            }

            // Reuses the list content until the items change.
            composer.startReplaceGroup(1062466563)
            val changedInstance = composer.changedInstance(items)
            var content = composer.rememberedValue()
            // changedInstance compares by identity, so a new list object with equal contents still
            // rebuilds the builder. Composer.Empty marks the case where nothing has been stored
            // yet.
            if (changedInstance || content == Composer.Empty) {
                content = DrawerListBuilder(items, 2)
                composer.updateRememberedValue(content)
            }
            // This must match the start call so the replace group is balanced before the list is
            // emitted.
            composer.endReplaceGroup()

            composer.runComposable {
                // The remembered value is cast to a LazyListScope receiver function, so
                // DrawerListBuilder must have that type or this throws ClassCastException.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(StaticColors.grey1),
                    content = content as LazyListScope.() -> Unit,
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
