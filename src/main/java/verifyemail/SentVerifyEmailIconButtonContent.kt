/*
 * Supplies the content for a row slot: a small icon button in the default style, placed in a
 * top-start Box that is padded at the start by the theme's spacing150. The icon and label pair is
 * chosen first, and then the model is built from it together with the fixed size, style and click
 * handler. The click handler is kept in the composer's remembered slot, so each recomposition
 * reuses it.
 */
package verifyemail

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
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import app.compose.runComposable
import app.theme.preview.ThemeLocalDefaults

object SentVerifyEmailIconButtonContent : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(RowScope: RowScope, composer: Composer, changed: Int) {
        // The mask is 17, and the body is skipped only when (changed and 17) equals 16 and the
        // composer is skipping. For example, changed = 16 while skipping skips, while changed = 0
        // renders.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(344235268, changed, -1, "com.syrino.android.features.migration.screens.ComposableSingletons\$SentVerifyEmailPopupKt.lambda-1.<anonymous> (SentVerifyEmailPopup.kt:74)")
            }
            // Icon and label depend on whether there is a screen to go back to
            val pair = if (FullScreenContainerDialog.hasBackstack())
                2131230852 to MNString.Companion.fromStringRes(2131952328)
            else
                2131230980 to MNString.Companion.fromStringRes(2131951931)

            val first = pair.component1()

            val string = pair.component2()

            val iconButtonSize = IconButtonSize.Small
            val iconButtonStyle = IconButtonStyle.Default
            composer.startReplaceGroup(-31684592)
            // The first composition finds Composer.Empty, creates ThemeLocalDefaults(19) and
            // stores it. Later passes read the stored object back, so onClick stays the same
            // instance.
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue == Composer.Companion.Empty) {
                rememberedValue = ThemeLocalDefaults(19)
                composer.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as () -> Unit
            composer.endReplaceGroup()

            val iconButtonModel = IconButtonModel(first, string, iconButtonSize, iconButtonStyle, onClick)

            composer.runComposable {
                Box(Modifier.padding(start = MNTheme.spaces.spacing150), Alignment.TopStart) {
                    IconButtonComponent(iconButtonModel)
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
