/*
 * Renders a preview of FenreRaComponent for one AvatarSize. It builds a Column with two avatar
 * groups, the first from three image models and the second from six, separated by an 8 dp spacer.
 * Both groups use size.fenreRaSize, so a single preview shows that size with both a short list and
 * a longer one. The trace events wrap only the rendered content.
 */
package fenrera

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaComponent
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaModel
import com.syrino.android.ui.compose.components.image.ImageModel

import app.compose.runComposable


class FenreRaPreviewContent(val size: AvatarSize) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping. For example, changed = 2 while skipping goes to skipToGroupEnd, but changed =
        // 0 always renders.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(83757378, changed, -1, "com.syrino.android.ui.compose.components.avatar.tri.FenreRaPreview.<anonymous> (FenreRaComponent.kt:252)")
            }
            composer.runComposable {
                Column {
                    FenreRaComponent(FenreRaModel(
                        listOf(
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel("")
                        )
                    ), size.fenreRaSize)
                    Spacer(Modifier.size(Dp(8f)))
                    FenreRaComponent(FenreRaModel(
                        listOf(
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel(""),
                            ImageModel.Companion.simpleAvatarImageModel("")
                        )
                    ), size.fenreRaSize)
                }
            }
            // This repeats the start check, so the trace event is closed only while tracing is
            // active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }

}
