/*
 * Builds the chooser screen's root layout from a Transition over ChooserState and two animated
 * float states. A full-size Box shows a beam image whose width fraction and vertical bias are read
 * from the states. Next to that Box, AnimatedVisibility slides the chooser content in while the
 * transition targets Chooser. Reading `widthState` and `biasState` during composition makes this
 * body recompose when they change. The three click callbacks and the spacer height go straight to
 * ChooserContentLambda.
 */
package app.onboarding.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import app.compose.runComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * `transition` decides whether the content is visible, `widthState` sets the image's width
 * fraction, and `biasState` sets its vertical bias.
 */
class ChooserLayoutLambda(
    private val transition: Transition<ChooserState>,
    private val widthState: State<Float>,
    private val biasState: State<Float>,
    private val spacerHeight: Float,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val onNextClick: () -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {

        var dirty = changed
        // If the caller did not supply bits 1–2 for `scope`, the composer is asked whether it
        // changed: 4 means changed and 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The body is skipped only when the masked bits equal 18. For example, with `changed` = 0
        // and an unchanged scope, `dirty` is 2, and 2 and 0x13 is 2, so the body still runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(
            -1310338112,
            dirty,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen.<anonymous> (ChooserScreen.kt:125)"
        )
        // The Box and the AnimatedVisibility are siblings, and the content receives the outer
        // `scope`, not the inner Box's scope.
        composer.runComposable {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.CenterStart
            ) {

                // A horizontal bias of -1 pins the image to the left edge, and `biasState` moves
                // it from top (-1) to bottom (1). With aspectRatio 1.5, an image 300 px wide is
                // 200 px tall.
                ImageComponent(
                    model = ImageModel(image = ImageResourceId(
                        imageResourceId = R.drawable.chooser_components_beams_2,
                        contentDescription = MNString.fromStringRes(R.string.choose_path_image)
                    )),
                    modifier = Modifier.fillMaxWidth(
                        fraction = widthState.value
                    )
                        .align(
                            BiasAlignment(
                                horizontalBias = -1f,
                                verticalBias = biasState.value
                            )
                        )
                        .aspectRatio(1.5f)
                )
            }

            // The chooser content slides in and out with the transition's state.
            transition.AnimatedVisibility(
                visible = { it == ChooserState.Chooser },
                enter = slideInVertically(
                    animationSpec = spring(stiffness = 70f),
                    initialOffsetY = { 70 }
                ),
                exit = slideOutVertically(
                    animationSpec = spring(stiffness = 70f),
                    targetOffsetY = { 70 }
                ),
                content = ChooserContentLambda(
                    boxScope = scope,
                    spacerHeight = spacerHeight,
                    onFirstClick = onFirstClick,
                    onSecondClick = onSecondClick,
                    onNextClick = onNextClick
                ) as @Composable AnimatedVisibilityScope.() -> Unit
            )
        }

        // The slide enter and exit both use a spring with stiffness 70 and a fixed 70-pixel
        // vertical offset.
        if (isTraceInProgress()) traceEventEnd()

    }
}
