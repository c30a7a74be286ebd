package fenrera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp

import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaComponentKt
import com.syrino.android.ui.compose.components.avatar.tri.FenreRaModel
import com.syrino.android.ui.compose.components.image.ImageModel

import composenode.ComposeNodeHelper

class FenreRaPreviewContent(val size: AvatarSize) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposes unless the low bits of changed equal 2, meaning no inputs changed, and the
        // composer allows skipping.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(83757378, changed, -1, "com.syrino.android.ui.compose.components.avatar.tri.FenreRaPreview.<anonymous> (FenreRaComponent.kt:252)")
            }
            val companion = Modifier.Companion
            val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, companion)
            val constructor = ComposeUiNode.Companion.Constructor
            // Nodes can only be emitted through an Applier, so any other applier fails before a
            // node is started.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // Creates the Column node on first composition and reuses it on recomposition.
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
            // The key hash is rewritten only on insert or when it differs from the remembered
            // value.
            if (updaterComposer.inserting ||
                    updaterComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeNodeHelper.updateCompositeKey(currentCompositeKeyHash, updaterComposer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.set_impl(updaterComposer, materializedModifier, ComposeUiNode.Companion.SetModifier)
            // Three empty-URL images show the avatar group at its base count, using placeholder
            // rendering.
            FenreRaComponentKt.FenreRaComponent(FenreRaModel(
                listOf(
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel("")
                )
            ), this.size.fenreRaSize, null, composer, 0, 4)
            // An 8 dp gap separates the two preview rows.
            SpacerKt.Spacer(companion.size(Dp(8f)), composer, 6)
            // Six images, twice as many as the first row, show how the component handles more
            // avatars than the three-image case.
            FenreRaComponentKt.FenreRaComponent(FenreRaModel(
                listOf(
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel(""),
                    ImageModel.Companion.simpleAvatarImageModel("")
                )
            ), this.size.fenreRaSize, null, composer, 0, 4)
            // Closes the Column node opened by startReusableNode, after both avatar rows are
            // emitted.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }

}
