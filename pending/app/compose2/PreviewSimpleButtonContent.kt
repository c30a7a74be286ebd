@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

import com.syrino.android.extensions.simpleName
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleCautionButtonStyle
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle

import app.layout.ComposeNodeHelper
import app.compose.ComposeHelpers
import org.bouncycastle.crypto.digests.ComposeGroups
import previews.PreviewClickAction

/**
 * Preview body that renders every simple button style at the given size inside one column.
 */
class PreviewSimpleButtonContent(
    @JvmField val size: SimpleButtonSize
) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        // Bits 0x3 equal to 2 mean no argument changed; with skipping allowed, composition of the
        // preview is skipped.
        if (changed and 0x3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -653514728,
                changed,
                -1,
                "com.syrino.android.ui.compose.components.button.PreviewSimpleButtonComponent.<anonymous> (SimpleButtonComponent.kt:146)"
            )
            // The column node is created or reused through the same steps as any layout node:
            // check the applier, then create or use the node, then set policy, locals, key hash
            // and modifier.
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val keyHash = composer.compositeKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(Modifier)
            val constructor = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setKeyHash = ComposeNodeHelper.setMeasurePolicyAndLocals(
                ComposeUiNode.Companion, composer, columnPolicy, composer, locals
            )
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeNodeHelper.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            val label = size.simpleName()
            // The click action is remembered so recompositions keep the same instance and the
            // model stays equal between frames.
            composer.startReplaceGroup(1011916368)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks a slot never written, so the action is built once per slot.
            if (remembered === Composer.Empty) {
                remembered = PreviewClickAction(1)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            val model = SimpleButtonModel(label, onClick = onClick)

            // One group wraps the loop, so the number of slots depends on the list length, which
            // is always five here.
            composer.startReplaceGroup(1011919381)
            val list = listOf<SimpleButtonStyle>(
                SimplePrimaryButtonStyle(size),
                SimpleSecondaryButtonStyle(size),
                SimpleTertiaryButtonStyle(size),
                SimpleWarningButtonStyle(size),
                SimpleCautionButtonStyle(size)
            )
            for (style in list) {
                // Each style shows one full-width button with a leading icon and one with a
                // trailing icon, sharing the same icon resource.
                val leadingIconModel = model.copy(
                    label = ComposeHelpers.concatStrings(model.label, " Full Width"),
                    leadingIconResourceId = 2131231469
                )
                // 384 marks the modifier as static, so only the model and style are compared on
                // recomposition.
                SimpleButtonComponent(
                    model = leadingIconModel,
                    style = style,
                    modifier = Modifier.fillMaxWidth(),
                    composer = composer,
                    changed = 384
                )
                SimpleButtonComponent(
                    model = model.copy(
                        label = ComposeHelpers.concatStrings(model.label, " Full Width"),
                        trailingIconResourceId = 2131231469
                    ),
                    style = style,
                    modifier = Modifier.fillMaxWidth(),
                    composer = composer,
                    changed = 384
                )
                // The row lambda is remembered under a fixed key; 54 flags its captured values,
                // and 1572864 marks the content as static for FlowRow.
                FlowRow(
                    content = rememberComposableLambda(
                        -673581253,
                        true,
                        PreviewButtonRowContent(model, style, 0),
                        composer,
                        54
                    ),
                    composer = composer,
                    changed = 1572864
                )
            }
            // Closes the loop group and the column node, then ends the trace only if one started.
            if (ComposeGroups.endGroupAndNode(composer)) traceEventEnd()
        }
    }
}
