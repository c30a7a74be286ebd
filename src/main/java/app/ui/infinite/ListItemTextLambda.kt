/*
 * Composes one list row as grey Text showing items[index], using an index, a Composer and a change
 * mask passed as untyped arguments.
 */
package app.ui.infinite

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.StaticColors
import app.compose.runComposable

class ListItemTextLambda(val items: SnapshotStateList<String>) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // If bits 4 and 5 of changed are both clear, the composer is asked whether index differs.
        // The result is written there as 0b10 (changed) or 0b01 (same).
        if ((changed and 0b0011_0000) == 0) {
            dirty = dirty or if (composer.changed(index)) 0b0010_0000 else 0b0001_0000
        }
        // Skips only with bits 4 and 7 set, bit 0 clear and the composer skipping. For example,
        // changed 0 with an unchanged index gives 0b0001_0000, which lacks bit 7, so the Text is
        // emitted.
        if ((dirty and 0b1001_0001) == 0b1001_0000 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(-1406363985, dirty, -1, "com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InfiniteLoadingComponent.kt:460)")
            }
            composer.runComposable {
                // An index outside the list's bounds throws IndexOutOfBoundsException here.
                Text(
                    text = items[index], 
                    modifier = Modifier,
                    color = StaticColors.grey4
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
