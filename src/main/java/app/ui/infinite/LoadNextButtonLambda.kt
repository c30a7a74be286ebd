/*
 * Composes a small Load Next button inside a lazy list item. A remembered Boolean state drives its
 * loading indicator. The same state object and the item scope go into a remembered DeferredAction
 * that serves as the click handler. The two replace groups must keep this order, because
 * remembered slots are matched by position.
 */
package app.ui.infinite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.delay.DeferredAction
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import app.compose.runComposable

class LoadNextButtonLambda(val onClick: Function1<Unit, Unit>) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        var dirty = changed
        // When bits 1 and 2 are clear, the composer compares scope; 0b0100 marks it changed and
        // 0b0010 unchanged.
        if ((changed and 0b0110) == 0) {
            dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        // Skips when bits 1 and 4 are set, bit 0 is clear and the composer is skipping; changed
        // 0b0001_0000 with the same scope gives 0b0001_0010, which qualifies.
        if ((dirty and 0b0001_0011) == 0b0001_0010 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(-1741514017, dirty, -1, "com.syrino.android.ui.compose.components.infiniteloading.VerticalInfinitePreviewWithButton.<anonymous>.<anonymous>.<anonymous>.<anonymous> (InfiniteLoadingComponent.kt:470)")
            }
            composer.startReplaceGroup(1623724945)
            // The flag is created as false once and then reused across recompositions.
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            val state = rememberedState as MutableState<*>
            composer.endReplaceGroup()
            // Reading value during composition subscribes this lambda, so a later change to the
            // flag recomposes it and updates isLoading.
            val endCustomAction = state.value as Boolean
            composer.startReplaceGroup(1623733721)
            // The action is rebuilt when scope was reported changed (bits 1 to 3 equal 0b0100) or
            // onClick differs; otherwise the stored instance is reused.
            val invalid = ((dirty and 0b1110) == 0b0100) or composer.changed(onClick)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                // The flag state is handed to the action, so both share one object.
                remembered = DeferredAction(onClick, scope, 1, state)
                composer.updateRememberedValue(remembered)
            }
            val action = remembered as () -> Unit
            composer.endReplaceGroup()
            composer.runComposable {
                SimpleButtonComponent(SimpleButtonModel(label = "Load Next", isLoading = endCustomAction, onClick = action), SimplePrimaryButtonStyle(size = SimpleButtonSize.Small))
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
