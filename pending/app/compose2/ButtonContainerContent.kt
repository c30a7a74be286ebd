@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag

import com.syrino.android.ui.compose.components.button.ButtonStyle

import app.layout.ComposeNodeHelper
import org.bouncycastle.crypto.digests.ComposeGroups

/**
 * Button body that stacks the content row and an optional spinner in a centered box, so the button
 * keeps its size while loading.
 */
class ButtonContainerContent(
    @JvmField val isLoading: Boolean,
    @JvmField val style: ButtonStyle,
    @JvmField val content: Function3<RowScope, Composer, Int, Unit>
) : Function3<RowScope, Composer, Int, Unit> {

    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Bits 0x11 equal to 16 mean the scope is unchanged; if the composer also allows skipping,
        // the whole group is reused.
        if (changed and 0x11 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                1950452262,
                changed,
                -1,
                "com.syrino.android.ui.compose.components.button.ButtonContainerLayout.<anonymous> (ButtonContainerLayout.kt:76)"
            )
            // Outer box that centers the row and the spinner
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKeyHash = composer.compositeKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = composer.materializeModifier(Modifier)
            val boxConstructor = ComposeUiNode.Constructor
            // Nodes can only be emitted into a UI applier; any other applier fails here before a
            // node is created.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; on recomposition the existing one
            // is reused.
            if (composer.inserting) {
                composer.createNode(boxConstructor)
            } else {
                composer.useNode()
            }
            val boxSetKeyHash = ComposeNodeHelper.setMeasurePolicyAndLocals(
                ComposeUiNode.Companion, composer, boxPolicy, composer, boxLocals
            )
            // The key hash is written when the node is new or its remembered hash changed, keeping
            // saved state tied to this position.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                ComposeNodeHelper.applyCompositeKeyHash(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)

            // Row holding the button content, hidden while loading
            val rowModifier = Modifier.alpha(if (isLoading) 0.0f else 1.0f)
            // The 48 passes the change flags for the two constant arguments.
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val rowKeyHash = composer.compositeKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materializeModifier(rowModifier)
            val rowConstructor = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }
            val rowSetKeyHash = ComposeNodeHelper.setMeasurePolicyAndLocals(
                ComposeUiNode.Companion, composer, rowPolicy, composer, rowLocals
            )
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeNodeHelper.applyCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
            // Content is invoked inside the row node before it closes; 6 marks the scope argument
            // as static.
            content.invoke(RowScopeInstance, composer, 6)
            composer.endNode()

            // The replace group keeps slot positions stable whether or not the spinner is shown.
            composer.startReplaceGroup(792581413)
            if (isLoading) {
                // Both colors come from the same content color: 60% alpha for the arc and 10% for
                // the track.
                val spinnerColor = style.computeContentColor(composer, 0).copy(alpha = 0.6f)
                val trackColor = style.computeContentColor(composer, 0).copy(alpha = 0.1f)
                CircularProgressIndicator(
                    modifier = Modifier.size(style.size.spinnerSize).testTag("Button Spinner"),
                    color = spinnerColor,
                    backgroundColor = trackColor,
                    strokeCap = StrokeCap.Round,
                    composer = composer,
                    changed = 0
                )
            }
            // Closes the replace group and the box node together, then ends the trace only if one
            // started.
            if (ComposeGroups.endGroupAndNode(composer)) traceEventEnd()
        }
    }
}
