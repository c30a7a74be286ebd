/*
 * Builds the row content of a simple button from a SimpleButtonModel and a SimpleButtonStyle: an
 * optional leading icon, the label text, then an optional trailing icon. Each icon is drawn only
 * when its resource id is non-null, and all three parts take the style's content color and size
 * values.
 */
package app.compose2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.compose.runComposable

class SimpleButtonContent(
    @JvmField val model: SimpleButtonModel,
    @JvmField val style: SimpleButtonStyle
) : Function3<RowScope, Composer, Int, Unit> {

    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skipping happens only when changed masked with 0x11 equals 16, e.g. 0x10 may skip while
        // 0x11 or 0x01 always run the body.
        if (changed and 0x11 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                1317499469,
                changed,
                -1,
                "com.syrino.android.ui.compose.components.button.SimpleButtonComponent.<anonymous> (SimpleButtonComponent.kt:52)"
            )
            composer.runComposable {
                // Copying the id into a local val lets the null check smart-cast it to non-null,
                // which a property read from another module would not allow.
                val leadingIconResourceId = model.leadingIconResourceId
                if (leadingIconResourceId != null) {
                    // Padding goes only on the end side, so the iconToTextPadding gap sits between
                    // icon and label, and a missing icon leaves no gap.
                    IconComponent(
                        IconModel(
                            leadingIconResourceId,
                            style.computeContentColor(),
                            MNString.EMPTY
                        ),
                        Modifier
                            .padding(end = style.size.iconToTextPadding)
                            .size(style.size.iconSize)
                            .testTag("Button Leading Icon")
                    )
                }
                // The size's text style is passed with TextAlign.Center applied, so the label is
                // centered.
                val textStyle = style.size.textStyle
                TextComponent(
                    TextModel(
                        model.label.toMNString(),
                        textColor = style.computeContentColor()
                    ),
                    textStyle.copyWithAlignment(TextAlign.Center)
                )
                val trailingIconResourceId = model.trailingIconResourceId
                if (trailingIconResourceId != null) {
                    // Mirrors the leading icon, with padding on the start side toward the label
                    // and its own test tag so tests can tell the two icons apart.
                    IconComponent(
                        IconModel(
                            trailingIconResourceId,
                            style.computeContentColor(),
                            MNString.EMPTY
                        ),
                        Modifier
                            .padding(start = style.size.iconToTextPadding)
                            .size(style.size.iconSize)
                            .testTag("Button Trailing Icon")
                    )
                }
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
