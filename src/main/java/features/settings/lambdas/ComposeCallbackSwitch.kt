/*
 * A single Function1 object serves six different callbacks, chosen by the integer branch given at
 * construction: filling a lazy list with custom-field rows or space-selection rows, setting
 * semantics on a tag, launching a scroll to a target, switching a tab on an events or members
 * fragment, and drawing a clipped avatar with indicator cutouts. The three captured values are
 * read only inside invoke, each cast to the type its branch needs, so the caller must pair a
 * branch with matching values. Branch 0 hands each row to HighlightedCustomFieldItem, wrapped with
 * the same key that item uses for tracing. Any branch number outside 0 to 5 runs the avatar
 * drawing code.
 */
package features.settings.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.toHexString
import com.syrino.android.features.chat.fragments.MultiCaseLambda
import com.syrino.android.features.content.posts.global.components.EmptyComponent
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionItemKey
import com.syrino.android.features.content.posts.global.components.SpaceSelectionItemContentType
import com.syrino.android.features.content.posts.global.components.SpaceSelectionRow
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.screens.ScrollToTargetAction
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import com.syrino.android.ui.components.semantics.setSemanticRightBorderColor
import com.syrino.android.ui.components.semantics.setSemanticTextColor
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.fragments.MBFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

// Shared callback whose behaviour is selected by [branch]; the three captured values mean different things per branch.
@OptIn(ExperimentalSharedTransitionApi::class)
class ComposeCallbackSwitch(
    private val primary: Any?,
    private val secondary: Any?,
    private val branch: Int,
    private val tertiary: Any?,
) : Function1<Any, Unit> {
    /**
     * Each branch casts arg and the three captured values to fixed types, so a value that does not
     * match the branch fails with a ClassCastException when the callback runs, not when it is
     * built.
     */
    override fun invoke(arg: Any) {
        // The branch is fixed per instance, so every call on one object takes the same path; it is
        // not checked, and a value such as 6 or -1 lands in the avatar drawing branch.
        when (branch) {
            0 -> {
                (arg as LazyListScope).apply {
                    // The pageable model is cast unchecked to a model of CustomField; because of
                    // type erasure, a wrong element type would only fail when an element is used
                    // as a CustomField, not at this cast.
                    @Suppress("UNCHECKED_CAST")
                    val customFields = (primary as InfiniteLoadingModel<*, *>).pageableModel as IndexablePageableModel<CustomField>

                    // One lazy item is added per custom field, keyed by its id, so ids must be
                    // unique across the list as Compose lazy lists require; with an empty list the
                    // cast of secondary below never runs.
                    customFields.forEach { customField ->
                        val state = secondary as CustomFieldScrollTargetState
                        // A row is highlighted only while the state is HIGHLIGHTED and its
                        // customFieldId equals this field's id; any other state leaves all rows
                        // plain.
                        val shouldHighlight = state is CustomFieldScrollTargetState.HIGHLIGHTED &&
                            customField.id == state.customFieldId
                        // The key 1691444691 given to composableLambdaInstance is the same key
                        // HighlightedCustomFieldItem passes to traceEventStart; tertiary is the
                        // callback forwarded through that item to CustomField.
                        item(
                            key = customField.id,
                            content = composableLambdaInstance(
                                1691444691,
                                true,
                                HighlightedCustomFieldItem(
                                    shouldHighlight,
                                    customField,
                                    tertiary as (CustomField) -> Unit,
                                )
                            ) as @Composable LazyItemScope.() -> Unit,
                        )
                    }
                }
            }
            1 -> {
                // Sets a fixed test tag and the background and text colours from the two strings;
                // the right border colour is set only when the TagModel has a colorBar, so a null
                // bar leaves that property unset.
                with(arg as SemanticsPropertyReceiver) {
                    testTag = "Tag Component"
                    setSemanticBackgroundColor(primary as String)
                    setSemanticTextColor(secondary as String)

                    (tertiary as TagModel).colorBar?.let {
                        setSemanticRightBorderColor(it.toHexString())
                    }
                }
            }
            // ScrollToTargetAction is built with arg as the target's layout coordinates and then
            // invoked by the trailing parentheses, inside a coroutine on the captured scope, so
            // invoke returns before the scroll runs.
            2 -> {
                (primary as CoroutineScope).launch {
                    ScrollToTargetAction(
                        coordinates = arg as LayoutCoordinates,
                        scrollState = secondary as ScrollState,
                        targetState = tertiary as ScrollTargetState,
                    )()
                }
            }
            // Arg must be an MBFragment, but the child switch happens only when it is an
            // EventsFragment; otherwise the switch is skipped while the log line and onTabSwitched
            // still run.
            3 -> {
                val space = primary as SolmeBex
                val tabToSwitch = secondary as String
                val onTabSwitched = tertiary as MNAction
                val currentFragment = arg as MBFragment
                Timber.d("'${space.name}' Switching to event tab: $tabToSwitch")

                // Use the switchToChild method to change to the appropriate fragment
                (currentFragment as? EventsFragment)?.switchToChild(tabToSwitch)

                // Run the onTabSwitched callback
                onTabSwitched.run()
            }
            // Same flow as branch 3 for the members screen: the tab switch applies only when arg
            // is a SpaceMembersFragment, yet onTabSwitched runs in every case, after the switch
            // attempt.
            4 -> {
                val space = primary as SolmeBex
                val memberListType = secondary as SpaceMembersFragment.MemberListType
                val onTabSwitched = tertiary as MNAction
                val currentFragment = arg as MBFragment
                Timber.d("'${space.name}' Switching to member list tab: $memberListType")

                (currentFragment as? SpaceMembersFragment)?.switchToTab(memberListType)

                onTabSwitched.run()
            }
            5 -> {
                (arg as LazyListScope).apply {
                    val model = primary as SpaceSelectionModel
                    val selectableSpaces = model.pageableModel

                    // The empty component shows only when there are no spaces and no page is being
                    // fetched; an empty list during a fetch falls to the else path and emits zero
                    // items, so nothing appears until the page arrives.
                    if (selectableSpaces.count() == 0 && !selectableSpaces.nextPageLoadStrategy.isFetching) {
                        item { EmptyComponent() }
                    } else {
                        // The same items list is handed to the key provider, the content type
                        // provider and each row, with count taken from its size.
                        val items = selectableSpaces.spaces
                        val keyProvider = MultiCaseLambda(4)

                        items(
                            count = items.size,
                            key = SpaceSelectionItemKey(
                                keyProvider,
                                items,
                            ),
                            contentType = SpaceSelectionItemContentType(
                                items,
                            ),
                        ) { index ->
                            // The row class can't stand for a composable lambda (its invoke takes the composer): called from one.
                            SpaceSelectionRow(
                                items,
                                model,
                                secondary as SharedTransitionScope,
                                tertiary as AnimatedVisibilityScope,
                            ).invoke(this, index)
                        }
                    }
                }
            }
            else -> {
                // Draws the avatar content clipped to its shape, then an optional ring, then
                // clears a transparent hole for a sub-avatar or indicator, in that order so the
                // cutout also removes ring and content beneath it.
                with(arg as ContentDrawScope) {
                    val style = primary as SingleAvatarStyle
                    // The value named outlineThicknessPx is the avatar diameter in pixels: a 40.dp
                    // diameter at density 2 gives 80, so the clip rect spans 80 by 80 from the
                    // top-left corner.
                    val outlineThicknessPx = style.size.diameter.toPx()

                    val outlinePath = Path().apply {
                        val rect = Rect(Offset.Zero, Offset(outlineThicknessPx, outlineThicknessPx))
                        // Circle avatars clip to the oval inscribed in that square; square ones to
                        // a rounded rect whose corner radius comes from the shape, converted to
                        // pixels.
                        when (style.shape) {
                            SingleAvatarShape.CIRCLE -> addOval(rect)
                            SingleAvatarShape.SQUARE -> {
                                val squareCornerRadiusPx = style.shape.cornerRadius.toPx()
                                addRoundRect(
                                    RoundRect(
                                        rect,
                                        CornerRadius(squareCornerRadiusPx, squareCornerRadiusPx)
                                    )
                                )
                            }
                        }
                    }

                    // Only content inside the outline path is drawn; drawContent is reached
                    // through this@with so the ContentDrawScope's own content is what gets
                    // clipped.
                    clipPath(outlinePath, ClipOp.Intersect) {
                        this@with.drawContent()
                    }

                    // A null colour skips the ring; otherwise a 2.dp stroke circle is drawn around
                    // the centre with radius half the smaller side, so an 80 by 60 px box gives
                    // radius 30.
                    val decor = secondary as Color?
                    decor?.let {
                        drawCircle(
                            color = decor,
                            radius = size.minDimension / 2,
                            style = Stroke(2.dp.toPx()),
                        )
                    }

                    val subAvatar = tertiary as SingleAvatarModel
                    // A set sub-avatar takes precedence and indicatorType is then ignored; the
                    // hole is centred one indicator diameter in from the trailing edge and the
                    // bottom: width and height 80, diameter 20 and outline 2 give centre (60, 60)
                    // in LTR, (20, 60) in RTL, radius 22.
                    if (subAvatar.subAvatarModel.isNotNull()) {
                        val indicatorDiameterPx = style.size.indicatorDiameter.toPx()
                        val cutoutRadiusPx = style.size.indicatorOutlineThickness.toPx() + indicatorDiameterPx
                        val cutoutRect = Rect(
                            Offset(
                                if (layoutDirection == LayoutDirection.Ltr) size.width - indicatorDiameterPx
                                else indicatorDiameterPx,
                                size.height - indicatorDiameterPx,
                            ),
                            cutoutRadiusPx,
                        )
                        val cutoutPath = Path().apply { addOval(cutoutRect) }
                        // BlendMode.Clear erases the pixels under the path, so the black colour is
                        // never visible; it only leaves a transparent hole.
                        drawPath(cutoutPath, Color.Black, blendMode = BlendMode.Clear)
                    } else {
                        // With no sub-avatar, None leaves the drawing as is and each other
                        // indicator type clears its own circular hole.
                        when (subAvatar.indicatorType) {
                            is SingleAvatarIndicator.None -> { /* no-op */
                            }
                            is SingleAvatarIndicator.Activity -> {
                                // Activity clears a circle centred on the leading edge at half
                                // height: an 80 px box with a 20 px indicator and 2 px outline
                                // gives centre (0, 40) in LTR, (80, 40) in RTL, radius 12.
                                val indicatorRadiusPx = style.size.indicatorDiameter.toPx() / 2f
                                val cutoutRadiusPx = style.size.indicatorOutlineThickness.toPx() + indicatorRadiusPx
                                val cutoutRect = Rect(
                                    Offset(
                                        if (layoutDirection == LayoutDirection.Ltr) 0f else size.width,
                                        size.height / 2f,
                                    ),
                                    cutoutRadiusPx,
                                )
                                val cutoutPath = Path().apply { addOval(cutoutRect) }
                                drawPath(cutoutPath, Color.Black, blendMode = BlendMode.Clear)
                            }
                            is SingleAvatarIndicator.Online, is SingleAvatarIndicator.Blocked, is SingleAvatarIndicator.ChatOff -> {
                                // Online, Blocked and ChatOff share a hole inset from the trailing
                                // bottom corner by radius plus offset: size 80, radius 10, offset
                                // 4 give centre (66, 66) in LTR and (14, 66) in RTL, radius 12
                                // with a 2 px outline.
                                val indicatorOffsetPx = style.size.indicatorOffset.toPx()
                                val indicatorRadiusPx = style.size.indicatorDiameter.toPx() / 2f
                                val cutoutRadiusPx = style.size.indicatorOutlineThickness.toPx() + indicatorRadiusPx
                                val cutoutRect = Rect(
                                    Offset(
                                        if (layoutDirection == LayoutDirection.Ltr) size.width - (indicatorRadiusPx + indicatorOffsetPx)
                                        else indicatorRadiusPx + indicatorOffsetPx,
                                        size.height - (indicatorRadiusPx + indicatorOffsetPx),
                                    ),
                                    cutoutRadiusPx,
                                )
                                val cutoutPath = Path().apply { addOval(cutoutRect) }
                                drawPath(cutoutPath, Color.Black, blendMode = BlendMode.Clear)
                            }
                        }
                    }
                }
            }
        }
    }
}
