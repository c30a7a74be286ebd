/*
 * Preview content that composes one stack of three avatar items for every pairing of spacing and
 * size entries, placed in a column with a vertical spacer after each stack. The Compose runtime
 * passes the composer and change flags, and the body is skipped when nothing changed.
 */
package garlalin

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinComponent
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinModel
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinPreviewContent
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinSize
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinSpacing
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import app.compose.runComposable

 object GarlaLinPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 equal 2 and the composer allows skipping, skipToGroupEnd is
        // called instead of running the body. In every other case the body runs.
        if ((p2 and 3) != 2 || !p1.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1233954562,
                    p2,
                    -1,
                    "com.syrino.android.ui.compose.components.avatar.stack.ComposableSingletons${'$'}GarlaLinComponentKt.lambda-1.<anonymous> (GarlaLinComponent.kt:260)"
                )
            }

            p1.runComposable {
                Column {
                    // The nested loops produce one component per spacing-size pair. For example, 3
                    // spacings and 4 sizes would give 12 stacks, each styled by
                    // GarlaLinPreviewContent from that pair.
                    GarlaLinSpacing.entries.forEach { spacing ->
                        GarlaLinSize.entries.forEach { size ->
                            GarlaLinComponent(
                                model = GarlaLinModel(
                                    listOf(
                                        GarlaLinItem(
                                            id = 1,
                                            model = ImageModel.simpleAvatarImageModel("")
                                        ),
                                        GarlaLinItem(
                                            id = 2,
                                            model = ImageModel.simpleAvatarImageModel("")
                                        ),
                                        GarlaLinItem(
                                            id = 3,
                                            model = ImageModel.simpleAvatarImageModel("")
                                        ),
                                    )
                                ),
                                style = GarlaLinPreviewContent(size, spacing),
                                modifier = Modifier,
                            )

                            // A spacer follows every stack, including the last one.
                            VerticalSpacer100()
                        }
                    }
                }
            }

            // Closes the trace section opened above, under the same tracing check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
