/*
 * Lays out the chooser's main content as the body of an AnimatedVisibility. A column fills the
 * Box; it holds a spacer of caller-given height, then an image, then the two option buttons, then
 * the next button, with each group of buttons wrapped in its own MNTheme. The three click
 * callbacks are passed down unchanged to those button lambdas. Unlike the button lambdas, `invoke`
 * has no skip check, so the body runs on every call.
 */
package app.onboarding.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import app.compose.runComposable

class ChooserContentLambda(
    private val boxScope: BoxScope,
    private val spacerHeight: Float,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val onNextClick: () -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            -1061700201,
            changed,
            -1,
            "com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen.<anonymous>.<anonymous> (ChooserScreen.kt:151)"
        )
        composer.runComposable {
            // `align` comes from the captured outer BoxScope, not from the AnimatedVisibilityScope
            // passed to `invoke`.
            Column(
                modifier = with(boxScope) { Modifier.align(Alignment.TopStart) }
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // `spacerHeight` is taken as dp; for example, 48f gives a 48.dp gap above the
                // image.
                Spacer(
                    modifier = Modifier.height(spacerHeight.dp)
                )
                // `weight(1f)` gives the image all the column height left over after the spacer
                // and the two themed button sections are measured.
                ImageComponent(
                    model = ImageModel(
                        image = ImageResourceId(
                            R.drawable.lighthouse,
                            contentDescription = MNString.fromStringRes(R.string.lighthouse_eyebrow)
                        )
                    ),
                    modifier = Modifier.weight(1.0f)
                )
                // Options and the next button are each themed on their own. MNTheme has no
                // automatic end padding flag, so the two sections are themed alike.
                MNTheme(
                    content = ChooserOptionsLambda(
                        onFirstClick = onFirstClick,
                        onSecondClick = onSecondClick
                    ) as @Composable () -> Unit
                )
                // The next button is themed separately from the options, so it sits below them as
                // its own child of the column.
                MNTheme(
                    content = ChooserNextButtonLambda(onClick = onNextClick) as @Composable () -> Unit
                )
            }
        }
        // This closes the trace section opened at the top and only runs while tracing is active.
        if (isTraceInProgress()) traceEventEnd()
    }
}
