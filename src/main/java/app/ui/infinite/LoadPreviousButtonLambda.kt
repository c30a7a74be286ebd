/*
 * Composes a small Load Previous button inside a lazy list item. The button's click handler is a
 * remembered LazyItemScopeAction built from onClick and the item scope.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import features.settings.lambdas.LazyItemScopeAction
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import app.compose.runComposable

class LoadPreviousButtonLambda(val onClick: Function1<Unit, Unit>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        var dirty = changed
        // If the caller left bits 1 and 2 unset, the composer decides: 0b0100 when scope changed,
        // 0b0010 when it did not.
        if ((changed and 0b0110) == 0) {
            dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        // Skipping needs bits 1 and 4 set, bit 0 clear and a skipping composer; for example,
        // 0b0001_0010 qualifies, while 0b0001_0100 recomposes.
        if ((dirty and 0b0001_0011) == 0b0001_0010 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(1081174686, dirty, -1, "com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InfiniteLoadingComponent.kt:446)")
            }
            composer.startReplaceGroup(1623699978)
            // Either a changed scope or a different onClick forces a new action. Otherwise the
            // remembered one is kept, so the button receives the same instance across
            // recompositions.
            val invalid = ((dirty and 0b1110) == 0b0100) or composer.changed(onClick)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = LazyItemScopeAction(onClick, scope, 1)
                composer.updateRememberedValue(remembered)
            }
            val action = remembered as () -> Unit
            composer.endReplaceGroup()
            composer.runComposable {
                SimpleButtonComponent(SimpleButtonModel(label = "Load Previous", onClick = action), SimplePrimaryButtonStyle(size = SimpleButtonSize.Small))
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
