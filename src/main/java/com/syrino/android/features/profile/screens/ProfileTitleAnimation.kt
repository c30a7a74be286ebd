/*
 * Shows the collapsed title row inside an AnimatedVisibility driven by visible, but only once
 * personState is Success; any other state emits nothing. The enter and exit transitions are
 * vertical slides. Their offset functions are remembered in separate replace groups, so the same
 * function instances are reused across recompositions. The row itself is drawn by ProfileTitleRow
 * with the narrowed success state and the toolbar state.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState

import transitions.SlideOffsetFunction
import app.compose.runComposable

/**
 * Slides the collapsed title row in and out vertically once the person has loaded.
 */
class ProfileTitleAnimation(
    @JvmField val personState: PersonState,
    @JvmField val visible: Boolean,
    @JvmField val toolbarState: CollapsingToolbarState
) : Function3<RowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // When this check fails, the output from the previous composition is kept through
        // skipToGroupEnd.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress())
                traceEventStart(-1691682630, changed, -1, "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous> (PersonScreen.kt:645)")
            // Any state that is not Success leaves the slot empty. The trace event is closed
            // before the early return so that start and end stay paired.
            val success = personState as? PersonState.Success
            if (success == null) {
                if (isTraceInProgress())
                    traceEventEnd()
                return
            }
            composer.startReplaceGroup(-2031362503)
            // Composer.Empty in this slot marks the first composition; only then is the offset
            // function created and stored, and later passes reuse it.
            var initialOffset = composer.rememberedValue()
            val companion = Composer
            if (initialOffset == companion.Empty) {
                initialOffset = SlideOffsetFunction(1)
                composer.updateRememberedValue(initialOffset)
            }
            // The remembered value comes back typed as Any?, hence the unchecked cast back to an
            // Int-to-Int function.
            val initialOffsetY = initialOffset as (Int) -> Int
            composer.endReplaceGroup()
            val enterTransition: EnterTransition = slideInVertically(initialOffsetY = initialOffsetY)
            // A second group keeps the exit offset in its own slot, apart from the enter offset,
            // so each transition holds its own remembered instance.
            composer.startReplaceGroup(-2031360099)
            var targetOffset = composer.rememberedValue()
            if (targetOffset == companion.Empty) {
                targetOffset = SlideOffsetFunction(1)
                composer.updateRememberedValue(targetOffset)
            }
            val targetOffsetY = targetOffset as (Int) -> Int
            composer.endReplaceGroup()
            val exitTransition: ExitTransition = slideOutVertically(targetOffsetY = targetOffsetY)
            composer.runComposable {
                with(scope) {
                    // This is the RowScope overload, reached through with(scope). It slides the
                    // content in when visible becomes true and slides it out when visible becomes
                    // false.
                    AnimatedVisibility(visible, enter = enterTransition, exit = exitTransition) {
                        ProfileTitleRow(success, toolbarState).invoke(this, currentComposer, 0)
                    }
                }
            }
            if (isTraceInProgress())
                traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
