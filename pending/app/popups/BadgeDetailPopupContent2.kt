package app.popups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import app.compose.textPrimaryColor
import app.compose.textSecondaryColor
import app.layout.ComposeNodeHelper
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.MNStringKt
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.ui.compose.components.avatar.single.BadgeSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.compose.components.text.TextComponentKt
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Body of the badge detail popup, run as the content lambda of a Box. Holds the model, popup
 * layout state and the two click callbacks so each recomposition reuses them.
 */
class BadgeDetailPopupContent2(
    @JvmField val popupModel: BadgeDetailPopupModel,
    @JvmField val layoutState: PopupLayoutState,
    @JvmField val onMembersClick: () -> Unit,
    @JvmField val onCloseClick: () -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Bits 0x11 of changed equal to 16 mean no parameter changed and no forced recomposition;
        // with the composer skipping, the whole group can be reused as is.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    99400026,
                    changed,
                    -1,
                    "com.syrino.android.features.badges.dialogs.BadgeDetailPopup.<anonymous> (BadgeDetailPopup.kt:173)"
                )
            }

            // Outer column holding the badge details
            val measurePolicy: MeasurePolicy =
                ColumnKt.columnMeasurePolicy(Arrangement.Bottom, Alignment.CenterHorizontally, composer, 54)
            // The key hash, locals and modifier are read before the node starts, so they describe
            // this call site and not the new child.
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, Modifier)
            val constructor = ComposeUiNode.Constructor
            // Creating a layout node needs an applier; without one composition cannot attach the
            // column, so it fails here.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // First composition creates the column node; later passes reuse the existing one,
            // which keeps its children and state.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val nodeComposer = Updater.`constructor-impl`(composer)
            val setKeyHash = ComposeNodeHelper.applyMeasurePolicyAndLocals(
                ComposeUiNode.Companion,
                nodeComposer,
                measurePolicy,
                nodeComposer,
                localMap
            )
            // The key hash is written only on insert or when it changed, which avoids a write on
            // every recomposition.
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != compositeKeyHash) {
                ComposeNodeHelper.applyCompositeKeyHash(compositeKeyHash, nodeComposer, compositeKeyHash, setKeyHash)
            }
            Updater.`set-impl`(nodeComposer, materializedModifier, ComposeUiNode.SetModifier)

            SpacerKt.Spacer(
                Modifier.height(MNTheme.getSpaces(composer, 6).spacing400),
                composer,
                0
            )
            val badgeModel = popupModel.badgeModel
            // The replace group keeps slot positions stable whether or not the avatar is emitted,
            // so later remembered values do not shift when the badge model appears or disappears.
            composer.startReplaceGroup(-737988506)
            // A missing badge model leaves only the two spacers above the title, with no
            // placeholder avatar.
            if (badgeModel != null) {
                SingleAvatarComponentKt.SingleAvatarComponent(
                    badgeModel,
                    BadgeSingleAvatarStyle(SingleAvatarSize.HUGE),
                    null,
                    null,
                    composer,
                    48,
                    12
                )
            }
            composer.endReplaceGroup()
            SpacerKt.Spacer(
                Modifier.height(MNTheme.getSpaces(composer, 6).spacing200),
                composer,
                0
            )
            // The title is always shown, even when empty, unlike the description below.
            val titleModel = TextModel(
                popupModel.badgeTitle.toMNString(),
                null,
                MNTheme.textPrimaryColor(composer, 6)
            )
            val heading3: MNTextStyle = MNTheme.getNewTypography(composer, 6).heading3
            TextComponentKt.TextComponent(
                titleModel,
                heading3.copyWithAlignment(TextAlign.Center),
                Modifier.padding(horizontal = MNTheme.getSpaces(composer, 6).spacing200),
                null,
                null,
                null,
                composer,
                0,
                56
            )
            SpacerKt.Spacer(
                Modifier.height(MNTheme.getSpaces(composer, 6).spacing200),
                composer,
                0
            )
            // A blank description, including whitespace only, is skipped entirely with no gap
            // beyond the spacer above.
            composer.startReplaceGroup(-737960936)
            if (!popupModel.badgeDescription.isBlank()) {
                TextComponentKt.TextComponent(
                    TextModel(
                        popupModel.badgeDescription.toMNString(),
                        null,
                        MNTheme.textSecondaryColor(composer, 6)
                    ),
                    MNTheme.getNewTypography(composer, 6).body.copyWithAlignment(TextAlign.Center),
                    Modifier.padding(horizontal = MNTheme.getSpaces(composer, 6).spacing200),
                    null,
                    null,
                    null,
                    composer,
                    0,
                    56
                )
            }
            composer.endReplaceGroup()

            // Inner column holding the action buttons
            val buttonsMeasurePolicy: MeasurePolicy =
                ColumnKt.columnMeasurePolicy(Arrangement.Bottom, Alignment.CenterHorizontally, composer, 54)
            // Same node setup as the outer column, nested inside it so the buttons stack below the
            // text with their own bottom arrangement.
            val buttonsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val buttonsLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val buttonsModifier = ComposedModifierKt.materializeModifier(composer, Modifier)
            val buttonsConstructor = ComposeUiNode.Constructor
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(buttonsConstructor)
            } else {
                composer.useNode()
            }
            val buttonsComposer = Updater.`constructor-impl`(composer)
            val setButtonsKeyHash = ComposeNodeHelper.applyMeasurePolicyAndLocals(
                ComposeUiNode.Companion,
                buttonsComposer,
                buttonsMeasurePolicy,
                buttonsComposer,
                buttonsLocalMap
            )
            if (buttonsComposer.inserting || buttonsComposer.rememberedValue() != buttonsKeyHash) {
                ComposeNodeHelper.applyCompositeKeyHash(buttonsKeyHash, buttonsComposer, buttonsKeyHash, setButtonsKeyHash)
            }
            Updater.`set-impl`(buttonsComposer, buttonsModifier, ComposeUiNode.SetModifier)

            SpacerKt.Spacer(
                Modifier.height(MNTheme.getSpaces(composer, 6).spacing500),
                composer,
                0
            )
            // The members button sits in its own group because it appears only when a member count
            // exists.
            composer.startReplaceGroup(-1709045109)
            val memberCount = popupModel.memberCount
            if (memberCount != null) {
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                val membersText = MNStringKt.get(
                    MNString.fromPluralStringRes(
                        2131820562,
                        popupModel.memberCount,
                        popupModel.memberCount
                    ),
                    composer,
                    0
                )
                composer.startReplaceGroup(-1709033949)
                // The handler is rebuilt only when the layout state or the callback changes, so
                // the button keeps the same lambda instance across recompositions.
                val membersChanged = composer.changed(layoutState) or composer.changed(onMembersClick)
                var membersHandler = composer.rememberedValue()
                if (membersChanged || membersHandler === Composer.Empty) {
                    // Mode 0 of PopupDismissAction is the members action; the close button below
                    // uses mode 1 with the same remember pattern.
                    membersHandler = PopupDismissAction(layoutState, onMembersClick, 0)
                    composer.updateRememberedValue(membersHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val onMembersButtonClick = membersHandler as () -> Unit
                composer.endReplaceGroup()
                SimpleButtonComponentKt.SimpleButtonComponent(
                    SimpleButtonModel(membersText, onClick = onMembersButtonClick),
                    SimplePrimaryButtonStyle(SimpleButtonSize.Large),
                    Modifier.padding(
                        start = MNTheme.getSpaces(composer, 6).spacing200,
                        end = MNTheme.getSpaces(composer, 6).spacing200
                    ).fillMaxWidth(),
                    null,
                    composer,
                    0,
                    8
                )
                SpacerKt.Spacer(
                    Modifier.height(MNTheme.getSpaces(composer, 6).spacing100),
                    composer,
                    0
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1709002862)
            // Remembered apart from the members handler, so a changed members callback does not
            // recreate the close handler.
            val closeChanged = composer.changed(layoutState) or composer.changed(onCloseClick)
            var closeHandler = composer.rememberedValue()
            if (closeChanged || closeHandler === Composer.Empty) {
                closeHandler = PopupDismissAction(layoutState, onCloseClick, 1)
                composer.updateRememberedValue(closeHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onCloseButtonClick = closeHandler as () -> Unit
            composer.endReplaceGroup()
            SimpleButtonComponentKt.SimpleButtonComponent(
                SimpleButtonModel("Close", onClick = onCloseButtonClick),
                SimpleTertiaryButtonStyle(SimpleButtonSize.Large),
                Modifier.padding(
                    start = MNTheme.getSpaces(composer, 6).spacing200,
                    end = MNTheme.getSpaces(composer, 6).spacing200
                ).fillMaxWidth(),
                null,
                composer,
                0,
                8
            )
            // Two endNode calls close the inner buttons column and then the outer column, matching
            // the two startReusableNode calls; their order must stay paired.
            composer.endNode()
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
