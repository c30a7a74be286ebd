/*
 * Holds three Compose content bodies in one function object, chosen by kind: a flow row of gift
 * cards, an overflow drawer row with an icon and text, and a titled flow row that draws each item
 * and then optional trailing content. Each branch casts its untyped scope, composer and changed
 * arguments. It skips the whole body when the flags show no change and the composer is skipping.
 * Otherwise it wraps the body in trace events while tracing is on. What content, callback and
 * extra hold depends on the kind.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.text.TextStyle
import app.compose.runComposable
import app.drawer.collections.SolmeBexOverflowIconContent
import app.lambdas.SwitchLambda
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.GiftCard

/**
 * The constructor values are untyped and each branch casts them to what it needs. A kind paired
 * with values of the wrong types fails with a ClassCastException during composition.
 */
@OptIn(ExperimentalLayoutApi::class)
class ComposeContentLambda(val content: Any?, val callback: Any?, val kind: Int, val extra: Any?) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val giftGridFlags: Int
        val overflowRowFlags: Int
        val titledRowFlags: Int
        when (kind) {
    0 -> { val flowRowScope = scope as FlowRowScope
            // The changed flags arrive boxed, so they are read through Number.
            giftGridFlags = (changed as Number).toInt()
            composer as Composer
            if (( giftGridFlags and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1010085253, giftGridFlags, -1, "com.syrino.android.features.gamification.screens.GiftSelection.<anonymous> (SendGiftScreen.kt:239)")
                }
                // Each gift gets its own replace group holding a remembered selection handler. The
                // handler is rebuilt only when the callback or that gift instance changes, so
                // recompositions reuse the same handler object.
                for (gift in content as List<GiftDefinitionData>) {
                    composer.startReplaceGroup(2084122138)
                    val inputsChanged = composer.changed(callback) or composer.changedInstance(gift)
                    var it = composer.rememberedValue()
                    if (inputsChanged || it === Composer.Empty) {
                        it = SwitchLambda(callback, gift, 8)
                        composer.updateRememberedValue(it)
                    }
                    val onGiftSelected = it as Function1<GiftDefinitionData, Unit>
                    composer.endReplaceGroup()
                    // A card is selected when its gift equals extra, so a null extra leaves every
                    // card unselected.
                    val isSelected = gift == extra as GiftDefinitionData?
                    composer.runComposable { GiftCard(gift, onGiftSelected, isSelected) }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            return
}
    1 -> { val rowScope = scope as RowScope
            overflowRowFlags = (changed as Number).toInt()
            composer as Composer
            if (( overflowRowFlags and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-926338721, overflowRowFlags, -1, "com.syrino.android.features.drawer.components.collections.overflowItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SolmeBexCollectionItem.kt:198)")
                }
                composer.runComposable {
                    // The icon content is built from callback read as a nullable Int, and the text
                    // comes from content read as an MNString.
                    IconContainer(content = SolmeBexOverflowIconContent(callback as Int?))
                    val theme = MNTheme
                    val textStyle5 = theme.typography.textStyle5
                    // Only the SeeMore overflow item uses textStyle5; every other item falls back
                    // to textStyle3.
                    val textStyleOverride: TextStyle? = if (extra is SolmeBexCollectionOverflowItem.SeeMore) textStyle5 else null
                    val textStyle = (textStyleOverride) ?: theme.typography.textStyle3
                    val color = ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
                    DrawerText((content as MNString), style = textStyle, color = color)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            return
}
    else -> { val flowRowScope = scope as FlowRowScope
            titledRowFlags = (changed as Number).toInt()
            composer as Composer
            if (( titledRowFlags and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-696274899, titledRowFlags, -1, "com.syrino.android.features.profile.screens.FlowRowWithTitle.<anonymous>.<anonymous> (SharedProfileComposables.kt:45)")
                }
                composer.startReplaceGroup(-2022111788)
                // extra is called once per item with the same composer and 0 as its changed flags.
                for (item in (content as Collection<*>)) {
                    (extra as Function3<Any?, Composer, Int, Unit>)(item, composer, 0)
                }
                composer.endReplaceGroup()
                // Trailing content is optional, and when callback is null nothing is drawn after
                // the items.
                val trailingContent = callback as ((Composer, Int) -> Unit)?
                if (trailingContent != null) {
                    trailingContent.invoke(composer, 0)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            return
}
}
    }
}
