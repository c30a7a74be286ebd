/*
 * Holds three composable lambdas, each built once through composableLambdaInstance with a fixed
 * key, for use as item content in a lazy list. Each runs the same path: check its changed flags
 * and composer.skipping, wrap the body in trace events when tracing is active, and emit one
 * composable, or else call skipToGroupEnd. The three show a loading view, an empty view and a
 * browse-all component.
 */
package io.intercom.android.sdk.m5.helpcenter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.helpcenter.components.BrowseAllHelpTopicsComponent
import kotlin.jvm.functions.Function3
import kotlin.Unit

// Shared composable lambdas used as item slots of the help center section list.
internal object `ComposableSingletons$HelpCenterSectionListScreenKt` {
    /**
     * The skip check reads only the incoming changed bits and never asks the composer whether the
     * item scope changed.
     */
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(645649675, false) { item: LazyItemScope, composer: Composer, changed: Int ->
            if (changed and 0x11 xor 0x10 != 0 || !composer.skipping) {
                // traceEventStart and traceEventEnd sit behind the same isTraceInProgress check,
                // so a started trace section gets its matching end after the content.
                if (isTraceInProgress()) {
                    traceEventStart(645649675, changed, -1,
                        "io.intercom.android.sdk.m5.helpcenter.ComposableSingletons\$HelpCenterSectionListScreenKt.lambda-1.<anonymous> (HelpCenterSectionListScreen.kt:46)")
                }
                // The height is 34 percent of the lazy list's parent, so a parent 1000 pixels tall
                // gives the loading view about 340 pixels.
                HelpCenterLoading(
                    modifier = with(item) {
                        Modifier.fillParentMaxHeight(
                            fraction = 0.34f,
                        )
                    },
                    composer,
                    0,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping keeps the content emitted for this group in the previous composition
                // instead of running the body again.
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_2: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(838638766, false) { item: LazyItemScope, composer: Composer, changed: Int ->
            // Mark the item scope as changed or unchanged when the caller did not say so
            var dirty = changed
            if (changed and 0xe == 0) {
                // If the caller passes 0 and the item scope differs from the last composition,
                // dirty becomes 4; if it is the same, dirty becomes 2.
                dirty = dirty or (if (composer.changed(item)) 4 else 2)
            }
            // Here the decision uses dirty, which also records whether the item scope changed.
            if (dirty and 0x5b != 18 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(838638766, changed, -1,
                        "io.intercom.android.sdk.m5.helpcenter.ComposableSingletons\$HelpCenterSectionListScreenKt.lambda-2.<anonymous> (HelpCenterSectionListScreen.kt:58)")
                }
                HelpCenterEmptyScreen(
                    modifier = with(item) {
                        Modifier.fillParentMaxHeight()
                    },
                    composer,
                    0,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1001155385, false) { item: LazyItemScope, composer: Composer, changed: Int ->
            if (changed and 0x51 != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(-1001155385, changed, -1,
                        "io.intercom.android.sdk.m5.helpcenter.ComposableSingletons\$HelpCenterSectionListScreenKt.lambda-3.<anonymous> (HelpCenterSectionListScreen.kt:88)")
                }
                // The padding is fixed at 24 dp above the component and nothing on the other
                // sides.
                BrowseAllHelpTopicsComponent(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 24.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                    composer,
                    6,
                    0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>
}
