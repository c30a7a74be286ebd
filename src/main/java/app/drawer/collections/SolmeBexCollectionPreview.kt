/*
 * Renders a preview of a drawer collection: a LazyColumn filling its space on a grey background,
 * whose rows come from a kind 0 DrawerListBuilder over items. The list-content lambda is
 * remembered in a replace group keyed to the items instance. Recompositions with the same list
 * reuse it, and a new list instance rebuilds it.
 */
package app.drawer.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import app.compose.runComposable

class SolmeBexCollectionPreview(val items: List<SolmeBexCollectionState>) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        // The body is skipped only when the low two changed bits equal 0x2 and the composer allows
        // skipping; any other combination runs it again.
        if (changed and 0x3 != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1370108870, changed, -1,
                    "com.syrino.android.features.drawer.components.collections.SolmeBexCollectionItemPreview.<anonymous> (SolmeBexCollectionItem.kt:254)")
            }
            val modifier = Modifier.fillMaxSize().background(StaticColors.grey1)
            // Reuse the list content until the items instance changes.
            composer.startReplaceGroup(-112661128)
            // changedInstance compares by identity, so an equal but new list still rebuilds the
            // content; the Composer.Empty check covers the first composition.
            val changedInstance = composer.changedInstance(items)
            var listContent = composer.rememberedValue()
            if (changedInstance || listContent === Composer.Empty) {
                listContent = DrawerListBuilder(items, 0)
                composer.updateRememberedValue(listContent)
            }
            @Suppress("UNCHECKED_CAST")
            val content = listContent as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            composer.runComposable {
                LazyColumn(
                    modifier,
                    content = content)
            }
            if (isTraceInProgress())
                traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
