package verifyemail

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponentKt
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

import composenode.ComposeNodeHelper
import app.theme.preview.ThemeLocalDefaults

object SentVerifyEmailIconButtonContent : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(RowScope: RowScope, composer: Composer, changed: Int) {
        // Skips only when the low bits of changed equal 16, meaning RowScope is unused and no
        // parameter changed, and the composer allows skipping; otherwise the body recomposes.
        if ((changed and 17) != 16 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(344235268, changed, -1, "com.syrino.android.features.migration.screens.ComposableSingletons\$SentVerifyEmailPopupKt.lambda-1.<anonymous> (SentVerifyEmailPopup.kt:74)")
            }
            // Icon and label depend on whether there is a screen to go back to
            val pair = if (FullScreenContainerDialog.hasBackstack())
                2131230852 to MNString.Companion.fromStringRes(2131952328)
            else
                2131230980 to MNString.Companion.fromStringRes(2131951931)

            val first = pair.component1()

            val string = pair.component2()

            // Start padding puts space between the row's preceding content and the button.
            val modifierPadding = Modifier.Companion.padding(start = MNTheme.getSpaces(composer, 6).spacing150)
            val topStart = Alignment.Companion.TopStart

            val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Companion.Constructor
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierPadding)
            // A node can only be emitted through an Applier, so any other applier fails fast
            // before a node is started.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the node; later recompositions reuse the existing node
            // in the same slot.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updaterComposer = Updater.constructor_impl(composer)
            val setCompositeKeyHash = ComposeNodeHelper.setUpNode(
                    ComposeUiNode.Companion,
                    updaterComposer,
                    measurePolicy,
                    updaterComposer,
                    currentCompositionLocalMap)

            // The key hash is written on insert or when it differs from the stored one, so
            // unchanged recompositions skip the write.
            if (updaterComposer.inserting ||
                    updaterComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeNodeHelper.updateCompositeKey(currentCompositeKeyHash, updaterComposer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.set_impl(updaterComposer, materializedModifier, ComposeUiNode.Companion.SetModifier)
            val iconButtonSize = IconButtonSize.Small
            val iconButtonStyle = IconButtonStyle.Default
            composer.startReplaceGroup(-31684592)
            var rememberedValue = composer.rememberedValue()
            // The click handler is remembered once inside its own replace group, so every
            // recomposition passes the same instance to the button model.
            if (rememberedValue == Composer.Companion.Empty) {
                rememberedValue = ThemeLocalDefaults(19)
                composer.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as () -> Unit
            composer.endReplaceGroup()

            val iconButtonModel = IconButtonModel(first, string, iconButtonSize, iconButtonStyle, onClick)

            IconButtonComponentKt.IconButtonComponent(iconButtonModel, null, null, composer, 0, 6)
            // Must pair with startReusableNode above, so the Box node is closed before tracing
            // ends.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Nothing changed, so the previously emitted content is kept as is.
            composer.skipToGroupEnd()
        }
    }
}
