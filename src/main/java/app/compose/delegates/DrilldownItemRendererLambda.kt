/*
 * Renders one row of a drilldown selection list through DefaultItemRenderer, as a composable
 * lambda that takes the row data, the composer and change flags. The constructor fixes the
 * selection model, the selection callback and a selector. Selector 0 runs the custom fields
 * branch, and every other value runs the location branch. Both branches work in the same order:
 * they decide from the flags whether the row can be skipped, then open a trace section if tracing
 * is on. Next they remember an item-to-text function and a boolean callback built around
 * onSelected, render the row and close the trace section.
 */
package app.compose.delegates

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.lambdas.ComposeLambda
import com.syrino.android.features.profile.screens.ProfileActionHandler
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import app.compose.runComposable

// Item renderer for drilldown lists; [selector] picks the custom fields or the location variant.
@Suppress("UNCHECKED_CAST")
class DrilldownItemRendererLambda(
    val model: DrilldownSelectionModel<*>,
    val onSelected: Function0<Unit>,
    val selector: Int,
) : Function3<DrilldownRendererData<*>, Composer, Int, Unit> {
    override fun invoke(rendererData: DrilldownRendererData<*>, composer: Composer, intValue: Int) {
        when (selector) {
            0 -> {
                var changedFlags = intValue
                // Bits 1 and 2 both clear mean the caller did not know whether rendererData
                // changed. The composer then compares it with the value stored last time and sets
                // 4 for changed or 2 for unchanged. With intValue 16 and equal data, the result is
                // 18.
                if ((intValue and 6) == 0) {
                    changedFlags =
                        intValue or (if (composer.changed(rendererData as Any?)) 4 else 2)
                }
                // The mask 19 covers the rendererData bits plus the skip bit; 18 means
                // rendererData is unchanged and skipping is allowed. For example, changedFlags 2 or
                // 16 gives 18, so the body is skipped.
                if ((changedFlags and 19) == 18 && composer.skipping) {
                    // Skipping leaves this group's previous output in place. Returning here means
                    // no trace section was opened, so none has to be closed.
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2123423108,
                            changedFlags,
                            -1,
                            "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownScreen.<anonymous>.<anonymous> (CustomFieldsDrilldownScreen.kt:23)"
                        )
                    }

                    composer.startReplaceGroup(-1297616764)
                    // This value is remembered with no key, so the item function is created on the
                    // first composition only and the same instance is reused after that.
                    var itemFunction = composer.rememberedValue()
                    if (itemFunction === Composer.Empty) {
                        itemFunction = ComposeLambda(2)
                        composer.updateRememberedValue(itemFunction)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1297612738)
                    // composer.changed also stores onSelected in the slot table. It must run on
                    // every composition, before rememberedValue, so the slots keep the same order.
                    val changed = composer.changed(onSelected)
                    var onItemSelected = composer.rememberedValue()
                    // A new BooleanCallback is built whenever onSelected differs from the stored
                    // value, so the row never keeps a callback around an older onSelected.
                    if (changed || onItemSelected === Composer.Empty) {
                        onItemSelected = BooleanCallback(onSelected, 0)
                        composer.updateRememberedValue(onItemSelected)
                    }
                    composer.endReplaceGroup()

                    composer.runComposable {
                        // The casts restore the type arguments lost to the star projections.
                        // Because of erasure, the String result of the item function is not
                        // checked here.
                        DefaultItemRenderer(
                            rendererData as DrilldownRendererData<Any?>,
                            itemFunction as (Any?) -> String,
                            model as DrilldownSelectionModel<Any?>,
                            onItemSelected as (Boolean) -> Unit,
                        )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            else -> {
                var changedFlags = intValue
                if ((intValue and 6) == 0) {
                    changedFlags =
                        intValue or (if (composer.changed((rendererData as Any?))) 4 else 2)
                }
                // This is the same skip test as in the first branch. Any selector other than 0,
                // negative values included, reaches this branch.
                if ((changedFlags and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -20139964,
                            changedFlags,
                            -1,
                            "com.syrino.android.features.location.screens.LocationDrilldownScreen.<anonymous> (LocationDrilldownScreen.kt:19)"
                        )
                    }

                    composer.startReplaceGroup(-2131982126)
                    var itemFunction = composer.rememberedValue()
                    if (itemFunction === Composer.Empty) {
                        // This is also remembered once with no key. Unlike the first branch, the
                        // item function comes from ProfileActionHandler, and the callback below
                        // uses variant 1.
                        itemFunction = ProfileActionHandler(27)
                        composer.updateRememberedValue(itemFunction)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-2131978253)
                    val changed = composer.changed(onSelected)
                    var onItemSelected = composer.rememberedValue()
                    if (changed || onItemSelected === Composer.Empty) {
                        onItemSelected = BooleanCallback(onSelected, 1)
                        composer.updateRememberedValue(onItemSelected)
                    }
                    composer.endReplaceGroup()

                    composer.runComposable {
                        DefaultItemRenderer(
                            rendererData as DrilldownRendererData<Any?>,
                            itemFunction as (Any?) -> String,
                            model as DrilldownSelectionModel<Any?>,
                            onItemSelected as (Boolean) -> Unit,
                        )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
