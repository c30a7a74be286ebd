/*
 * Composes the person screen's title bar, whose background fades in once the collapsing toolbar's
 * progress drops below a threshold. It reads that progress, animates the background color toward
 * the matching target, and passes the same flag to ProfileTitleAnimation for the title slot.
 * PersonTitleActions fills the trailing slot with the person and follow state. Both are built as
 * new instances on every recomposition and invoked with the current composer.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.currentComposer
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
import app.compose.runComposable

class PersonTitleContent(
    @JvmField val toolbarState: CollapsingToolbarState,
    @JvmField val personState: PersonState,
    @JvmField val followState: FollowButtonState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the change bits match this pattern and the composer allows skipping, the bar is
        // left as it was.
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
            // The flag flips at 0.05: at a progress of 0.04 the title and filled background show,
            // and at 0.05 or more they hide.
            val showTitle = toolbarState.progress < 0.05f
            composer.runComposable {
            // animateColorAsState eases between fillOnImageEmphasis and transparent, so crossing
            // the threshold fades the bar instead of switching it at once.
            val titleBackground by animateColorAsState(
                targetValue = if (showTitle) MNTheme.colors.fillOnImageEmphasis else Color.Transparent,
                label = "Title background",
            )

            // zIndex(3f) draws the bar above siblings in the same parent that have a lower z
            // index.
            TitleComponent(
                model =
                    TitleModel(
                        colorStyle = ColorStyle.TRANSPARENT,
                    ),
                modifier =
                    Modifier
                        .background(titleBackground)
                        .zIndex(3f),
                titleContent = { ProfileTitleAnimation(personState, showTitle, toolbarState).invoke(this, currentComposer, 0) },
                trailingContent = { PersonTitleActions(personState, followState).invoke(this, currentComposer, 0) },
            )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
