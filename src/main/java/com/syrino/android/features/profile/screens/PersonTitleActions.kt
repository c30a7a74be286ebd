/*
 * Draws the trailing action button in the person screen's title bar once the person has loaded.
 * For a Success state it places a small on-image icon button in a box padded at the end. That is a
 * settings button when the person is the current user, and otherwise a menu button whose click
 * invokes a WebActionThunk built from the person and the follow state. For any other state nothing
 * is emitted, so the trailing slot stays empty. PersonTitleContent builds a new instance on each
 * composition and calls it directly as the title's trailing content.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import app.webui.WebActionThunk
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import kotlin.Unit
import app.compose.runComposable

class PersonTitleActions(
    @JvmField val state: PersonState,
    @JvmField val followState: FollowButtonState,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the change bits match this pattern and the composer allows skipping, the whole
        // group is skipped and the button keeps its last output.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2125646311,
                    changed,
                    -1,
                    "com.syrino.android.features.profile.screens.Title.<anonymous>.<anonymous> (PersonScreen.kt:683)",
                )
            }
            // The smart cast works because state is a val; it lets state.person be read below,
            // while any other PersonState draws nothing.
            if (state is PersonState.Success) {
                val person = state.person
                // The end padding uses the theme's spacing150 token, so the button keeps a gap
                // from the bar's end edge.
                composer.runComposable { Box(
                    modifier =
                        Modifier.padding(
                            end = MNTheme.spaces.spacing150,
                        ),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        if (person.isCurrentUser()) {
                            // The settings click goes to ProfileActionRunner with the whole state
                            // and the value 5, not only the person.
                            com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent(
                                model =
                                    IconButtonModel(
                                        iconRes = R.drawable.ic_feed_settings_24,
                                        contentDescription = MNString.fromStringRes(R.string.settings),
                                        size = IconButtonSize.Small,
                                        style = IconButtonStyle.OnImage,
                                        onClick = ProfileActionRunner(state, 5),
                                    ),
                                modifier = Modifier,
                            )
                        } else {
                            // The click is a bound reference to WebActionThunk.invoke, so the
                            // thunk holds the person and followState captured during this
                            // composition. A newer followState reaches the click only after a
                            // recomposition builds a new thunk.
                            com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent(
                                model =
                                    IconButtonModel(
                                        iconRes = R.drawable.ic_feed_menu_24,
                                        contentDescription = MNString.fromStringRes(R.string.ellipsis_menu),
                                        size = IconButtonSize.Small,
                                        style = IconButtonStyle.OnImage,
                                        onClick =
                                            WebActionThunk(
                                                person,
                                                followState,
                                                10,
                                            )::invoke,
                                    ),
                                modifier = Modifier,
                            )
                        }
                    },
                ) }
            }

            // This runs whether or not a button was drawn, matching the start check above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
