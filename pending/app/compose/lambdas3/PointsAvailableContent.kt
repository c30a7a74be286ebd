package app.compose.lambdas3

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.compose.lambdas.ComposeLambda
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.features.gamification.screens.`ComposableSingletons$SendGiftScreenKt`
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer025
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.layout.ComposeNodeHelper

class PointsAvailableContent(val person: Person, val pointsCost: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits equal to 2 mean there are no changes, so the whole column is skipped
        // when the composer allows it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(91370281, changed, -1, "com.syrino.android.features.gamification.screens.PointsAvailable.<anonymous>.<anonymous> (SendGiftScreen.kt:154)")
            }
            val centerHorizontally = Alignment.Companion.CenterHorizontally
            val center = Arrangement.Center
            val modifier = Modifier.Companion
            val theme = MNTheme
            val modifier2 = modifier.padding(theme.getSpaces(composer, 6).getSpacing300(), theme.getSpaces(composer, 6).getSpacing150())
            val measurePolicy = columnMeasurePolicy(center, centerHorizontally, composer, 54)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val modifier3 = composer.materializeModifier(modifier2)
            val constructor = ComposeUiNode.Companion.Constructor
            // Building a node with no applier is an error; invalidApplier throws rather than going
            // on.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created on first insertion; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            val setColumnKeyHash = ComposeNodeHelper.initNode(ComposeUiNode.Companion, composer, measurePolicy, composer, currentCompositionLocalMap)
            // The composite key hash is written to the node only when inserting or when it differs
            // from the remembered one.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                ComposeNodeHelper.updateNodeKey(currentCompositeKeyHash, composer, currentCompositeKeyHash, setColumnKeyHash)
            }
            columnUpdater.set(modifier3, ComposeUiNode.Companion.SetModifier)
            val centerVertically = Alignment.Companion.CenterVertically
            val measurePolicy2 = rowMeasurePolicy(Arrangement.Center, centerVertically, composer, 54)
            val currentCompositeKeyHash2 = composer.compoundKeyHash
            val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
            val modifier4 = composer.materializeModifier(modifier)
            val constructor2 = ComposeUiNode.Companion.Constructor
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer)
            val setRowKeyHash = ComposeNodeHelper.initNode(ComposeUiNode.Companion, composer, measurePolicy2, composer, currentCompositionLocalMap2)
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash2) {
                ComposeNodeHelper.updateNodeKey(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setRowKeyHash)
            }
            rowUpdater.set(modifier4, ComposeUiNode.Companion.SetModifier)
            val model = IconModel(2131231556, theme.getColors(composer, 6).getTheme().getButtonColor(), MNString.EMPTY, null)
            IconComponent(model, null as Modifier?, composer, 0, 2)
            HorizontalSpacer025(null as Modifier?, composer, 0, 1)
            // The balance shown is clamped at zero before the cost is taken off. For example a
            // balance of -5 with cost 10 shows -10, and 30 with cost 10 shows 20.
            val tmp = person.gamificationSummary.pointsBalance.coerceAtLeast(0) - pointsCost
            val newBalance = tmp.toString()
            composer.startReplaceGroup(-102091476)
            var remembered = composer.rememberedValue()
            // The transition spec is remembered once with no keys, so it never changes for the
            // life of this call site.
            if (remembered === Composer.Empty) {
                remembered = ComposeLambda(18)
                composer.updateRememberedValue(remembered)
            }
            val transitionSpec = remembered as Function1<*, *>
            composer.endReplaceGroup()
            AnimatedContent<String>(newBalance, null, transitionSpec, null, String.Companion.empty(), null, `ComposableSingletons$SendGiftScreenKt`.INSTANCE.`getLambda-1$app_edenMethodRelease`(), composer, 1573248, 42)
            // This closes the row node; the column node stays open for the label below it.
            composer.endNode()
            // The colour check uses the balance without clamping, so a negative balance shows the
            // warning colour even when the number shown is clamped.
            val balanceAfter = person.gamificationSummary.pointsBalance - pointsCost
            // Each colour branch has its own replace group, so switching between them does not
            // disturb the groups that come after.
            val availableColor = if (balanceAfter >= 0) {
                composer.startReplaceGroup(-1021872016)
                theme.getColors(composer, 6).getTextTertiary().also { composer.endReplaceGroup() }

            } else {
                composer.startReplaceGroup(-1021799631)
                theme.getColors(composer, 6).getTextWarning().also { composer.endReplaceGroup() }

            }
            TextComponent(TextModel(MNString.Companion.fromStringRes(2131953413), null, availableColor), theme.getNewTypography(composer, 6).getLabelMedium(), null, null, null, null, composer, 0, 60)
            // This closes the column node, the last one still open, which pairs with the first
            // startReusableNode.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
