/*
 * Supplies the content of each item in the stack's lazy row. Given the item scope, index, composer
 * and change bits, it decides whether the item can be skipped, and otherwise composes the item at
 * that index. The item is wrapped in a box that animates placement changes and carries item
 * semantics. Inside the box, an animated visibility shows the image content, which also receives
 * the observed list of changed items. Skipping keeps the item's previous composition; otherwise
 * the content runs inside an optional trace section.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics

import garlalin.GarlaLinImageContent
import garlalin.GarlaLinSemantics

/**
 * A four-argument function, so it can be passed where a lazy row expects item content that takes a
 * scope, an index, a composer and change bits.
 */
class GarlaLinItemContent(
    private val items: List<GarlaLinItem>,
    private val style: GarlaLinStyle,
    private val changedItems: SnapshotStateList<GarlaLinItem>,
    private val backgroundColor: Color
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Bits 0x6 hold scope change state and 0x30 hold index change state; when the caller
        // passed no state, it is worked out from the composer.
        var flags = changed
        // For example, changed 0 with scope and index both unchanged gives 0x2 here and 0x12 after
        // the index check below.
        if ((changed and 0x6) == 0) {
            flags = changed or if (composer.changed(scope)) 0x4 else 0x2
        }
        if ((changed and 0x30) == 0) {
            flags = flags or if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips only when scope is known unchanged (0x2), index unchanged (0x10) and the composer
        // allows skipping; for example flags 0x92 skip, 0x96 does not.
        if ((flags and 0x93) == 0x92 && composer.skipping) {
            // Keeps what this item composed last time.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, flags, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }

            // The item is read from the captured list, not changedItems, so an index must stay
            // within that list's size.
            val item = items[index]

            // animateItemPlacement animates position changes when items move; the semantics carry
            // the item and its index for accessibility. The item is a composable lambda run with
            // this call's composer.
            val itemContent: @Composable () -> Unit = { Box(
                modifier = with(scope) { Modifier.animateItemPlacement() }
                    .background(Color.Transparent)
                    .semantics { GarlaLinSemantics(item, index).invoke(this) }
            ) {
                // Items marked not visible fade out instead of being removed at once, and new ones
                // scale and fade in.
                AnimatedVisibility(
                    visible = item.isVisible,
                    enter = scaleIn() + fadeIn(),
                    exit = fadeOut(),
                    // Show the avatar stack image content
                    content = GarlaLinImageContent(
                        item = item,
                        style = style,
                        index = index,
                        items = changedItems,
                        backgroundColor = backgroundColor
                    ) as @Composable AnimatedVisibilityScope.() -> Unit
                )
            } }
            val runItemContent = itemContent as (Composer, Int) -> Unit
            // Passing 0 as the change bits leaves the lambda to work out its own change state.
            runItemContent(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
