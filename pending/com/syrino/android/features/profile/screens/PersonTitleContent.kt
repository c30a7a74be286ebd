package com.syrino.android.features.profile.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import kotlin.Unit

/**
 * Content of the collapsible profile title: a background that fades in near collapse, the person
 * title animation and the action buttons.
 */
class PersonTitleContent(
    @JvmField val toolbarState: CollapsingToolbarState,
    @JvmField val personState: PersonState,
    @JvmField val followState: FollowButtonState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips recomposition when the change bits report nothing changed and skipping is allowed.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1325337931,
                    changed,
                    -1,
                    "com.syrino.android.features.profile.screens.Title.<anonymous> (PersonScreen.kt:604)",
                )
            }
            // The title counts as shown only when toolbar progress is below 0.05, so it shows just
            // near one end of the collapse range. At 0.04 it shows; at 0.06 it does not.
            val showTitle = toolbarState.progress < 0.05f
            // The colour animates between the emphasis fill and transparent, so the bar fades
            // rather than snapping as it crosses the threshold.
            val titleBackground by animateColorAsState(
                targetValue = if (showTitle) MNTheme.getColors(composer, 6).fillOnImageEmphasis else Color.Transparent,
                label = "Title background",
                composer = composer,
            )

            // zIndex 3 draws the title above sibling content that scrolls under it.
            TitleComponent(
                model =
                    TitleModel(
                        colorStyle = ColorStyle.TRANSPARENT,
                    ),
                modifier =
                    Modifier
                        .background(titleBackground)
                        .zIndex(3f),
                `ComposableSingletons$PersonScreenKt`.`lambda-1`,
                content =
                    rememberComposableLambda(
                        -1691682630,
                        true,
                        ProfileTitleAnimation(personState, showTitle, toolbarState),
                        composer,
                        54,
                    ),
                actions =
                    rememberComposableLambda(
                        -2125646311,
                        true,
                        PersonTitleActions(personState, followState),
                        composer,
                        54,
                    ),
                composer = composer,
                changed = 28032,
                mask0 = 96,
            )

            // Ends the trace section begun above, under the same tracing check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
