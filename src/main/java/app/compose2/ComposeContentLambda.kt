// BoxScopeInstance and maybeCachedBoxMeasurePolicy are internal to the foundation library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.GiftReceivedModel
import com.syrino.android.features.gamification.screens.GiftReceivedScreen
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.event.MediumLargeContent as EventMediumLargeContent
import com.syrino.android.ui.compose.components.embeddedlinks.event.SmallContent as EventSmallContent
import com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.external.MediumLargeContent as ExternalMediumLargeContent
import com.syrino.android.ui.compose.components.embeddedlinks.external.SmallContent as ExternalSmallContent
import com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.internal.MediumLargeContent as InternalMediumLargeContent
import com.syrino.android.ui.compose.components.embeddedlinks.internal.SmallContent as InternalSmallContent
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.plan.mediumLargeContent as PlanMediumLargeContent
import com.syrino.android.ui.compose.components.embeddedlinks.plan.smallContent as PlanSmallContent
import com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.poll.mediumLargeContent as PollMediumLargeContent
import com.syrino.android.ui.compose.components.embeddedlinks.poll.smallContent as PollSmallContent
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceAvatar
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel
import com.syrino.android.ui.compose.components.embeddedlinks.Title
import com.syrino.android.ui.compose.components.embeddedlinks.Subtitle
import com.syrino.android.ui.compose.components.embeddedlinks.Button
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import app.dispatch4.CallbackDispatcher
import app.drawer.collections.SolmeBexIconContainer
import app.layout.ComposeNodeHelper
import features.settings.lambdas.FieldSelectionAction
import ra.globalCreationContent
import kotlin.NoWhenBranchMatchedException
import app.compose.runComposable

/**
 * One composable-content function object serves many call sites. The constructor fixes kind and
 * two captured values, and invoke runs the branch for that kind: it casts p1 to that branch's
 * scope or item, p2 to the Composer and p3 to an Int flag word. Each kind expects its own capture
 * types, so pairing a kind with the wrong captures or arguments fails with ClassCastException at
 * the cast, before anything is emitted. Every branch ends by returning Unit.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalSharedTransitionApi::class)
class ComposeContentLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val kind: Int,
) : (Any, Any, Any) -> Any {
    /**
     * p1 is the receiver or item, p2 the Composer, and p3 a Number whose int value is the flag
     * word used for the skip decision and for tracing.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any
    ): Any {
        when (kind) {
            // Kind 0 emits button previews inside a FlowRowScope, but the scope itself is never
            // read.
            0 -> {
                val scope = p1 as FlowRowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                val i = intValue
                // This is the skip test for branches that never ask the composer about p1. The
                // body is skipped only when bit 4 is set, bit 0 is clear and the composer is
                // skipping. Example: flags 16 give 16 and 17 = 16, so a skipping composer jumps to
                // the group end; flags 17 or 0 always run the body.
                if ((i and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    // The trace start and end are guarded separately, so both see the same
                    // isTraceInProgress state only if tracing does not toggle while the body runs.
                    if (isTraceInProgress()) traceEventStart(
                        -673581253,
                        i,
                        -1,
                        "com.syrino.android.ui.compose.components.button.PreviewSimpleButtonComponent.<anonymous>.<anonymous>.<anonymous> (SimpleButtonComponent.kt:180)"
                    )
                    // Both captures are cast here before rendering, so a wrong capture type fails
                    // before any button is emitted.
                    val m = (firstCapture as SimpleButtonModel)
                    val s = (secondCapture as SimpleButtonStyle)
                    // Five variants of the same model and style are emitted in this order:
                    // disabled, as given, loading, with a leading icon and with a trailing icon.
                    // Because copy changes only the named field, all five share every other
                    // property of m.
                    composer.runComposable {
                        SimpleButtonComponent(m.copy(enabled = false), s)
                        SimpleButtonComponent(m, s)
                        SimpleButtonComponent(m.copy(isLoading = true), s)
                        SimpleButtonComponent(m.copy(leadingIconResourceId = R.drawable.ic_block), s)
                        SimpleButtonComponent(m.copy(trailingIconResourceId = R.drawable.ic_block), s)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            1 -> {
                val scope = p1 as EmbeddedLinkScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                // When bits 1 and 2 of p3 are both clear, the composer is asked whether the scope
                // changed, and 4 (changed) or 2 (not changed) is OR'ed in; otherwise the caller's
                // bits are kept. Example: bits 16 with an unchanged scope become 18.
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                // Skipping needs bit 4 set, bit 0 clear and bits 1 and 2 equal to 2. Continuing
                // the example, 18 and 19 = 18, so a skipping composer skips; had the scope
                // changed, 20 and 19 = 16 and the content is composed again.
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        1321770684,
                        i,
                        -1,
                        "com.syrino.android.ui.compose.components.embeddedlinks.event.EventEmbeddedLinkComponent.<anonymous>.<anonymous> (EventEmbeddedLinkComponent.kt:57)"
                    )
                    // sizes are matched by ordinal
                    when ((firstCapture as EmbeddedLinkStyle).sizes.ordinal) {
                        // Ordinal 0 gets the small event content. Each case sits in its own
                        // replace group with a distinct key, which keeps the slots of the two
                        // layouts apart when the size switches between compositions.
                        0 -> {
                            composer.startReplaceGroup(1103155968)
                            composer.runComposable { scope.EventSmallContent(secondCapture as EventEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        // Ordinals 1 and 2 share the medium-large content. Any other ordinal
                        // throws whatever ComposeNodeHelper.invalidSizeError returns, so a new
                        // size constant needs a case here.
                        1, 2 -> {
                            composer.startReplaceGroup(1103158950)
                            composer.runComposable { scope.EventMediumLargeContent(secondCapture as EventEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        else -> throw ComposeNodeHelper.invalidSizeError(composer, 1103153977)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            // Same scope check and skip rule as kind 1, applied to external link content.
            2 -> {
                val scope = p1 as EmbeddedLinkScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        -1864535806,
                        i,
                        -1,
                        "com.syrino.android.ui.compose.components.embeddedlinks.external.ExternalEmbeddedLinkComponent.<anonymous>.<anonymous> (ExternalEmbeddedLinkComponent.kt:55)"
                    )
                    // Same routing as kind 1: ordinal 0 maps to small, 1 and 2 to medium-large,
                    // and anything else throws.
                    when ((firstCapture as EmbeddedLinkStyle).sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(432940888)
                            composer.runComposable { scope.ExternalSmallContent(secondCapture as ExternalEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        1, 2 -> {
                            composer.startReplaceGroup(432943870)
                            composer.runComposable { scope.ExternalMediumLargeContent(secondCapture as ExternalEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        else -> throw ComposeNodeHelper.invalidSizeError(composer, 432938897)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            // Same scope check and skip rule as kind 1, applied to internal link content.
            3 -> {
                val scope = p1 as EmbeddedLinkScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        28548226,
                        i,
                        -1,
                        "com.syrino.android.ui.compose.components.embeddedlinks.internal.InternalEmbeddedLinkComponent.<anonymous>.<anonymous> (InternalEmbeddedLinkComponent.kt:51)"
                    )
                    // Same size routing as kind 1, with its own replace group keys.
                    when ((firstCapture as EmbeddedLinkStyle).sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(804603736)
                            composer.runComposable { scope.InternalSmallContent(secondCapture as InternalEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        1, 2 -> {
                            composer.startReplaceGroup(804606718)
                            composer.runComposable { scope.InternalMediumLargeContent(secondCapture as InternalEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        else -> throw ComposeNodeHelper.invalidSizeError(composer, 804601745)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            // Same scope check and skip rule as kind 1, applied to plan link content.
            4 -> {
                val scope = p1 as EmbeddedLinkScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        33363970,
                        i,
                        -1,
                        "com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponent.<anonymous>.<anonymous> (PlanEmbeddedLinkComponent.kt:54)"
                    )
                    // Same size routing as kind 1; here the content functions are the lower-case
                    // plan variants.
                    when ((firstCapture as EmbeddedLinkStyle).sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-692952936)
                            composer.runComposable { scope.PlanSmallContent(secondCapture as PlanEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        1, 2 -> {
                            composer.startReplaceGroup(-692949954)
                            composer.runComposable { scope.PlanMediumLargeContent(secondCapture as PlanEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        else -> throw ComposeNodeHelper.invalidSizeError(composer, -692954927)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            5 -> {
                val scope = p1 as EmbeddedLinkScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        1167023746,
                        i,
                        -1,
                        "com.syrino.android.ui.compose.components.embeddedlinks.poll.PollEmbeddedLinkComponent.<anonymous>.<anonymous> (PollEmbeddedLinkComponent.kt:58)"
                    )
                    // Unlike kinds 1 to 4, any ordinal other than 0 renders the medium-large poll
                    // content, so no size value ends in an error here.
                    when ((firstCapture as EmbeddedLinkStyle).sizes.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-1279661512)
                            composer.runComposable { scope.PollSmallContent(secondCapture as PollEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                        else -> {
                            composer.startReplaceGroup(-1279659970)
                            composer.runComposable { scope.PollMediumLargeContent(secondCapture as PollEmbeddedLinkModel) }
                            composer.endReplaceGroup()
                        }
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            // Kind 6 shows the gift-received screen inside a SmallDialogScope, using the same
            // scope check and skip rule as kind 1.
            6 -> {
                val scope = p1 as SmallDialogScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        1642638381,
                        i,
                        -1,
                        "com.syrino.android.features.gamification.screens.SendGiftDialog.showGiftSent.<anonymous> (SendGiftDialog.kt:118)"
                    )
                    // The model is rebuilt from the person and gift captures on every run of this
                    // body; only the callback below is remembered across compositions.
                    val m = GiftReceivedModel(firstCapture as Person, secondCapture as GiftDefinitionData)
                    composer.startReplaceGroup(223133111)
                    // The test (i and 14) == 4 holds only when bits 1 to 3 equal exactly 4, which
                    // is the value set above when composer.changed reported a different scope.
                    // Example: flags 0 with a changed scope give 4, so the callback is rebuilt;
                    // flags 2 keep the stored one.
                    val cb = (i and 14) == 4
                    var callback = composer.rememberedValue()
                    // The dispatcher is created on first composition, when rememberedValue returns
                    // Composer.Empty, and again whenever the scope changed, so the stored callback
                    // stays bound to the current scope.
                    if (cb || callback == Composer.Empty) {
                        callback = CallbackDispatcher(scope, 14)
                        composer.updateRememberedValue(callback)
                    }
                    // The replace group must close before the screen is emitted, so that the
                    // remembered slot keeps a fixed position whatever the screen composes.
                    composer.endReplaceGroup()
                    composer.runComposable { GiftReceivedScreen(m, callback as Function0<Unit>) }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            7 -> {
                val segment = p1 as Segment
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                // For the segment, bit 3 chooses the comparison: when it is clear composer.changed
                // is used (equality), and when it is set changedInstance is used (identity).
                // Example: a new but equal Segment gives 2 with bits 0, but 8 or 4 = 12 with bits
                // 8.
                val i =
                    bits or (if ((bits and 6) == 0) {
                        if (if ((bits and 8) == 0) composer.changed(segment) else composer.changedInstance(segment)) 4 else 2
                    } else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        -75302133, i,
                        -1,
                        "com.syrino.android.features.settings.screens.CustomField.<anonymous> (PrivateResponsesScreen.kt:196)"
                    )
                    // The tag is always large, and its label is the segment title passed through
                    // toMNString.
                    val model = TagModel(size = TagSize.Large, label = segment.title.toMNString())
                    composer.startReplaceGroup(426733207)
                    // The click action is rebuilt when firstCapture differs by equality or
                    // secondCapture differs by identity. The non-short-circuit or runs both checks
                    // every time, so the composer records both values and its slot order stays the
                    // same.
                    val cb =
                        composer.changed(firstCapture) or composer.changedInstance(secondCapture)
                    var callback = composer.rememberedValue()
                    if (cb || callback == Composer.Empty) {
                        // The action binds the selection function to the captured field, so a
                        // click reports that field no matter which segment is shown.
                        callback = FieldSelectionAction(
                            firstCapture as Function1<CustomField, Unit>,
                            secondCapture as CustomField,
                            0
                        )
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    composer.runComposable { TagComponent(model, onClick = callback as Function0<Unit>) }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            // Kind 8 lays out space link content with the same scope check and skip rule as kind
            // 1.
            8 -> {
                val scope = p1 as EmbeddedLinkScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        -1384458564, i,
                        -1,
                        "com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponent.<anonymous>.<anonymous> (SpaceEmbeddedLinkComponent.kt:48)"
                    )
                    // The avatar and the title appear for every size. The model comes from
                    // firstCapture and the style from secondCapture, which is the reverse of kinds
                    // 1 to 5.
                    val m = firstCapture as SpaceEmbeddedLinkModel
                    composer.runComposable {
                        SpaceAvatar(m.avatarUrl)
                        scope.Title(m.title)
                        when ((secondCapture as EmbeddedLinkStyle).sizes) {
                            // SMALL adds nothing after the title. MEDIUM and LARGE add the
                            // subtitle and, only when actionText is non-null, a button with that
                            // text. Any other value throws NoWhenBranchMatchedException.
                            EmbeddedLinkSizes.SMALL -> {
                            }
                            EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> {
                                scope.Subtitle(m.subtitle)
                                m.actionText?.let { scope.Button(it) }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            9 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // The skip rule is the same as for kind 0, and the flags go to tracing unchanged
                // because this branch never checks the row scope.
                if ((intValue and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        -397077817,
                        intValue,
                        -1,
                        "com.syrino.android.features.drawer.components.collections.solmeBexCollectionItems.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SolmeBexCollectionItem.kt:112)"
                    )
                    // The state s drives both the icon container and the text; the captured
                    // Boolean state is handed only to the icon content.
                    val s = (firstCapture as SolmeBexCollectionState)
                    composer.runComposable {
                        IconContainer(
                            content = SolmeBexIconContainer(s, secondCapture as State<Boolean>)
                                as @Composable ColumnScope.() -> Unit
                        )
                        // The text colour and weight come from the selection flag and from whether
                        // an activity indicator state exists. The returned pair is destructured in
                        // the order colour, weight.
                        val (color, weight) = getTextColorAndWeight(
                            s.isSelected,
                            s.activityIndicatorState != null
                        )
                        DrawerText(s.name, weight = weight, color = color)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            10 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // This branch has no skip test, so the body runs on every invocation and the flags
                // are only passed to tracing.
                if (isTraceInProgress()) traceEventStart(
                    -246511653, intValue, -1,
                    "com.syrino.android.ui.compose.components.popups.PopupLayout.<anonymous>.<anonymous> (PopupLayout.kt:142)"
                )
                val modifier = firstCapture as Modifier
                // The content is cast to a plain three-argument function so it can be called
                // directly with the Box receiver, the current composer and a flag word.
                val boxColumnRowContent = secondCapture as (BoxScope, Composer, Int) -> Unit
                composer.runComposable {
                    // Box layout node emitted inline
                    Box(modifier, contentAlignment = Alignment.TopStart) {
                        // A value of 6 marks the BoxScope argument as static, so the content never
                        // checks it for changes.
                        boxColumnRowContent.invoke(this, currentComposer, 6)
                    }
                }
                if (isTraceInProgress()) traceEventEnd()
            }
            11 -> {
                val data = p1 as DrilldownRendererData<*>
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Same change check as kind 1, but applied to the renderer data instead of a
                // scope: when bits 1 and 2 are clear, the data's change status is OR'ed in as 4 or
                // 2.
                val i =
                    intValue or (if ((intValue and 6) == 0) (if (composer.changed(data)) 4 else 2) else 0)
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        -53713622, i,
                        -1,
                        "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous> (DrilldownSelectionComponent.kt:82)"
                    )
                    composer.startReplaceGroup(-1165910775)
                    var itemCallback = composer.rememberedValue()
                    if (itemCallback == Composer.Companion.Empty) {
                        // R8's merged lambda class io.intercom.android.sdk.imageloader.a (kind 9): neither intercom-sdk-base 14.0.0, the version served here, nor 17.4.7 has it.
                        // itemCallback = io.intercom.android.sdk.imageloader.a_2(9)
                        composer.updateRememberedValue(itemCallback)
                    }
                    composer.endReplaceGroup()
                    composer.runComposable {
                        // firstCapture turns an item into its label text and secondCapture is the
                        // selection model. Both are cast with the element type erased to Any?, so
                        // items of any type pass through without a type check.
                        DefaultItemRenderer(
                            data as DrilldownRendererData<Any?>,
                            firstCapture as (Any?) -> String,
                            secondCapture as DrilldownSelectionModel<Any?>,
                            itemCallback as (Boolean) -> Unit,
                        )
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            12 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val i = (p3 as Number).toInt()
                // The skip rule is the same as for kind 0, and the LazyItemScope is never used.
                // The captured renderer is then called with the captured item data and flags 0, so
                // it receives no change status; a renderer that checks like kind 11 sees 0 and 6 =
                // 0 and asks the composer itself.
                if ((i and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        -1589116377, i, -1,
                        "com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DrilldownSelectionComponent.kt:139)"
                    )
                    (firstCapture as (DrilldownRendererData<*>, Composer, Int) -> Unit).invoke(
                        secondCapture as DrilldownRendererData<*>,
                        composer,
                        0
                    )
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            else -> {
                // This fallback catches every kind not matched above, so an unknown kind fails
                // here at the cast unless p1 is a SharedTransitionScope.
                val scope = p1 as SharedTransitionScope
                val composer = p2 as Composer
                val bits = (p3 as Number).toInt()
                val i =
                    bits or (if ((bits and 6) == 0) (if (composer.changed(scope)) 4 else 2) else 0)
                // Same scope check and skip rule as kind 1, applied to the shared transition
                // scope.
                if ((i and 19) == 18 && composer.skipping) composer.skipToGroupEnd()
                else {
                    if (isTraceInProgress()) traceEventStart(
                        170907943, i,
                        -1,
                        "com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment.GlobalCreationScreen.<anonymous> (GlobalCreationFragment.kt:86)"
                    )
                    // The fragment supplies both the animated target state and the content
                    // builder.
                    val f = firstCapture as GlobalCreationFragment
                    composer.runComposable {
                        // AnimatedContent animates between values of the view model's
                        // selectingSpace. globalCreationContent builds the content from the
                        // fragment, the captured padding and this shared transition scope, which
                        // is how the scope reaches the animated content.
                        AnimatedContent(
                            f.viewModel.selectingSpace,
                            label = "selection transition",
                            content = globalCreationContent(
                                f,
                                secondCapture as PaddingValues,
                                scope
                            )
                        )
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        // Returning Unit lets the object satisfy (Any, Any, Any) -> Any; callers get no result
        // from any branch.
        return Unit
    }
}
