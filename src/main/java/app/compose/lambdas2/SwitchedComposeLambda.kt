/*
 * Holds several small composable bodies in one three-argument function object, picks one by the
 * integer kind, and lets each body close over the single captured value. Callers pass a first
 * argument (a scope, a Modifier, PaddingValues or an item), then the active Composer, then the
 * changed bit mask, and each branch casts these to the types it expects. A wrong kind or argument
 * type therefore fails with a ClassCastException. Content branches either skip to the group end or
 * emit text, tags, drawer rows or screen content, wrapped in trace events while tracing is active.
 * Kinds 0, 3 and 9 instead wrap one Modifier call in a replace group and return the new Modifier.
 * Click handlers and derived maps are kept in the composer's remembered slots and rebuilt only
 * when their keys change.
 */
package app.compose.lambdas2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.compose.ComposeHelpers
import app.compose.runComposable
import app.dispatch5.DispatchingLambda
import app.drawer.feature.globalFeatureIcon
import app.drawer.links.LinkItemIconContent
import app.webui.WebActionThunk
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment
import com.syrino.android.features.profile.screens.PersonalLinkClickLambda
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.embeddedlinks.Thumbnail
import com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkModel
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.CoroutineScope

// Several composable lambda bodies share this class; [kind] selects the body and [captured] is the
// value that body closes over.
@OptIn(ExperimentalLayoutApi::class)
class SwitchedComposeLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The return type is Any so that one method can return Unit from content branches and a
     * Modifier from kinds 0, 3 and 9.
     */
    @Suppress("UNCHECKED_CAST", "ComplexCondition")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Every kind without its own branch, not only one value, falls into the else branch, so an
        // unexpected kind ends up casting the first argument to PaddingValues and the captured
        // value to GlobalCreationFragment.
        return when (kind) {
            13 -> {
                val scope = p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The body is skipped only when bit 0 of changed is clear, bit 4 is set and the
                // composer allows skipping. For example, changed = 16 gives 16 and 0x11 = 16 and
                // can skip, while changed = 17 gives 17 and always runs.
                if (changed and 0x11 == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1373460051, changed, -1,
                            "com.syrino.android.features.profile.screens.PersonalLinks.<anonymous>.<anonymous> (PersonScreen.kt:1534)"
                        )
                    }
                    // The captured value must be a Person; its personalLinksList drives both the
                    // duplicate map and the tags below.
                    val model = captured as Person
                    val personalLinksList = model.personalLinksList
                    // Provider names that occur more than once, recomputed when the link list changes.
                    composer.startReplaceGroup(76549968)
                    // changed stores the list in a slot and reports whether it differs from the
                    // previous composition, so the map survives recompositions with the same list.
                    val listChanged = composer.changed(personalLinksList)
                    var rememberedGrouping = composer.rememberedValue()
                    // Composer.Empty marks a slot that has never been written, which is the case
                    // on the first composition.
                    if (listChanged || rememberedGrouping === Composer.Empty) {
                        // Counting by provider name and keeping counts above 1 gives, for
                        // providers A, B, A, the map {A=2}, so only A is treated as ambiguous.
                        rememberedGrouping = mutableStateOf(
                            model.personalLinksList
                                .groupingBy { it.providerName }
                                .eachCount()
                                .filter { it.value > 1 }
                        )
                        composer.updateRememberedValue(rememberedGrouping)
                    }
                    // Only the map inside the state is read later; nothing here writes to the
                    // state after it is created.
                    val groupingState = rememberedGrouping as MutableState<Map<String, Int>>
                    composer.endReplaceGroup()
                    // One TagComponent is emitted for each link, in list order, with an empty list
                    // producing no tags.
                    model.personalLinksList.forEach { info ->
                        val title = if (groupingState.value.containsKey(info.providerName)) {
                            info.title
                        } else {
                            // Links whose provider is unique show the provider name, falling back
                            // to the link title when that name is blank. Links whose provider
                            // repeats show their own title so the tags can be told apart.
                            info.providerName.ifBlank { info.title }
                        }
                        // A blank faviconUrl leaves the tag without a leading icon rather than
                        // loading an empty URL.
                        val tagModel = TagModel(
                            size = TagSize.Large,
                            leadingIcon =
                                if (info.faviconUrl.isNotBlank()) {
                                    UrlImage(info.faviconUrl, ImageScale.FIT, AspectRatio.SQUARE, contentDescription = MNString.EMPTY)
                                } else {
                                    null
                                },
                            label = title.toMNString(),
                        )
                        // Each iteration opens a group with the same key, so each link's
                        // remembered click handler sits in its own positional slot. If the list is
                        // reordered, changedInstance sees a different link in that slot and
                        // rebuilds the handler.
                        composer.startReplaceGroup(488251135)
                        val infoChanged = composer.changedInstance(info)
                        var onClick = composer.rememberedValue()
                        if (infoChanged || onClick === Composer.Empty) {
                            onClick = PersonalLinkClickLambda(info, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        // The remembered handler is cast back to a no-argument function, the type
                        // under which it is handed to TagComponent.
                        composer.runComposable {
                            TagComponent(
                                model = tagModel,
                                onClick = onClick as () -> Unit,
                            )
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            0 -> {
                val it = p1 as Modifier
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // No skip check is made because the branch must always produce a Modifier; the
                // replace group keeps its slots separate from the caller's.
                `$composer`.startReplaceGroup(1086661007)

                if (isTraceInProgress()) {
                    traceEventStart(1086661007, `$changed`, -1, "com.syrino.android.extensions.clippableBackground.<anonymous> (Modifier.kt:60)")
                }

                // The captured value must be a Shape, and the result is the incoming Modifier
                // clipped to it.
                val clipped = it.clip(captured as Shape)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }

                `$composer`.endReplaceGroup()

                return clipped
            }
            1 -> {
                val `$this$item` = p1 as RowScope
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // The same bit 0 and bit 4 test as in kind 13 decides whether the title text can
                // be skipped.
                if (`$changed` and 0x11 == 16 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(167035435, `$changed`, -1, "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.TitleComponentSlot.<anonymous>.<anonymous> (CustomFieldsDrilldownFragment.kt:129)")
                    }

                    `$composer`.runComposable {
                        // The title is read from the captured fragment's viewModel at composition
                        // time, so it reflects whatever customField holds when this runs.
                        TextComponent(
                            model = TextModel(
                                text = (captured as CustomFieldsDrilldownFragment).viewModel.customField.title.toMNString(),
                                textColor = MNTheme.colors.textPrimary,
                            ),
                            style = MNTheme.newTypography.titleMedium,
                        )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            2 -> {
                val `$this$CollapsingToolbar` = p1 as CollapsingToolbarScope
                val `$composer` = p2 as Composer
                var `$changed` = (p3 as Number).toInt()
                // When bits 1 and 2 are both zero the caller has not said whether the scope
                // changed, so the composer checks it and sets 4 for changed or 2 for unchanged.
                // Bit 3 (value 8) chooses changedInstance over changed for that comparison.
                if (`$changed` and 6 == 0) {
                    `$changed` = `$changed` or (
                        if (if (`$changed` and 8 == 0) `$composer`.changed(`$this$CollapsingToolbar`) else `$composer`.changedInstance(`$this$CollapsingToolbar`)) 4 else 2
                    )
                }
                // Skipping needs the result 18: bit 1 (scope unchanged), bit 4 set and bit 0
                // clear. For example, 16 with an unchanged scope becomes 18 and can skip, while a
                // changed scope gives 20, and 20 and 0x13 = 16 runs the body.
                if (`$changed` and 0x13 == 18 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    // The captured content lambda receives the same scope and composer, and only
                    // bits 1 to 3 of changed (mask 0xe), which hold the scope's change state.
                    if (isTraceInProgress()) {
                        traceEventStart(1298859505, `$changed`, -1, "com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout.<anonymous>.<anonymous> (CollapsingToolbarLayout.kt:72)")
                    }

                    (captured as Function3<CollapsingToolbarScope, Composer, Int, Unit>).invoke(`$this$CollapsingToolbar`, `$composer`, `$changed` and 0xe)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            3 -> {
                val it = p1 as Modifier
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // As in kind 0, the group and the returned value make this a Modifier factory with
                // no skipping.
                `$composer`.startReplaceGroup(-428163329)

                if (isTraceInProgress()) {
                    traceEventStart(-428163329, `$changed`, -1, "com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayout.<anonymous> (CollapsingToolbarLayout.kt:82)")
                }

                // The captured value must be a NestedScrollConnection, and it is attached to the
                // incoming Modifier.
                val tmp1_scroll = it.nestedScroll(captured as NestedScrollConnection)

                if (isTraceInProgress()) {
                    traceEventEnd()
                }

                `$composer`.endReplaceGroup()

                return tmp1_scroll
            }
            4 -> {
                val `$this$invoke` = p1 as RowScope
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                if (`$changed` and 0x11 == 16 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1253788845, `$changed`, -1,
                            "com.syrino.android.features.badges.screens.BadgeListScreenTitle.<anonymous>" +
                                " (BadgeListFragment.kt:279)"
                        )
                    }
                    // The captured value is used directly as the TextModel and is shown in the
                    // titleMedium style of the theme.
                    `$composer`.runComposable {
                        val style = MNTheme.newTypography.titleMedium
                        TextComponent(
                            model = captured as TextModel,
                            style = style,
                        )
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
                Unit
            }
            5 -> {
                val it = p1 as PaddingValues
                val `$composer` = p2 as Composer
                var `$changed` = (p3 as Number).toInt()
                // The PaddingValues argument is compared with changed(), and 4 or 2 is merged into
                // changed so the skip test below can see it.
                if (`$changed` and 6 == 0) {
                    `$changed` = `$changed` or (if (`$composer`.changed(it)) 4 else 2)
                }
                // This branch skips only when the padding is unchanged, bit 4 is set and bit 0 is
                // clear, which is the 18 pattern shown for kind 2.
                if (`$changed` and 0x13 == 18 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-101298481, `$changed`, -1, "com.syrino.android.features.gamification.screens.ReceivedGiftsFragment.Screen.<anonymous>.<anonymous> (ReceivedGiftsFragment.kt:130)")
                    }

                    // The padding is handed on unchanged to the captured fragment's ScreenContent.
                    `$composer`.runComposable { (captured as ReceivedGiftsFragment).ScreenContent(it) }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            6 -> {
                val `$this$EmbeddedLinkComponent` = p1 as EmbeddedLinkScope
                val `$composer` = p2 as Composer
                var `$changed` = (p3 as Number).toInt()
                // Same pattern as kind 5, with the EmbeddedLinkScope receiver as the compared
                // value.
                if (`$changed` and 6 == 0) {
                    `$changed` = `$changed` or (if (`$composer`.changed(`$this$EmbeddedLinkComponent`)) 4 else 2)
                }
                if (`$changed` and 0x13 == 18 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(880447386, `$changed`, -1, "com.syrino.android.ui.compose.components.embeddedlinks.space.SpaceEmbeddedLinkComponent.<anonymous> (SpaceEmbeddedLinkComponent.kt:41)")
                    }

                    `$composer`.runComposable {
                        // A null thumbnailUrl is turned into an empty string by orEmpty before it
                        // reaches Thumbnail.
                        `$this$EmbeddedLinkComponent`.Thumbnail((captured as SpaceEmbeddedLinkModel).thumbnailUrl.orEmpty())
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            7 -> {
                val `$this$item` = p1 as RowScope
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // The RowScope receiver is not compared, so only bit 0 and bit 4 of changed decide
                // skipping.
                if (`$changed` and 0x11 == 16 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1673144920, `$changed`, -1,
                            "com.syrino.android.features.drawer.components.globalfeature" +
                                ".globalFeatureItems.<anonymous>.<anonymous> (GlobalFeatureItem.kt:58)",
                        )
                    }
                    // The captured value must be a GlobalFeatureState; its name, selection flag
                    // and icon feed the row.
                    val model = captured as GlobalFeatureState
                    `$composer`.runComposable {
                        IconContainer(content = globalFeatureIcon(model))

                        // The text color and font weight depend on isSelected, with hasIndicator
                        // fixed to false for these rows.
                        val (textColor, fontWeight) = getTextColorAndWeight(
                            isSelected = model.isSelected,
                            hasIndicator = false,
                        )
                        DrawerText(
                            text = model.name,
                            weight = fontWeight,
                            color = textColor,
                        )
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
                Unit
            }
            8 -> {
                val `$this$item` = p1 as RowScope
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                if (`$changed` and 0x11 == 16 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1745811997, `$changed`, -1, "com.syrino.android.features.drawer.components.links.linkItems.<anonymous>.<anonymous> (LinkItem.kt:55)")
                    }

                    `$composer`.runComposable {
                        // LinkItemIconContent is cast to a composable ColumnScope lambda so it can
                        // be passed as IconContainer's content.
                        IconContainer(content = LinkItemIconContent as @Composable ColumnScope.() -> Unit)

                        // Unlike kind 7, the color is a fixed static grey and no weight is passed,
                        // so link rows do not show a selection style.
                        DrawerText(
                            text = (captured as LinkItemState).name,
                            color = StaticColors.grey6.toMNColor(),
                        )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            9 -> {
                val it = p1 as Modifier
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // The group wraps the single weight call so the branch can return its Modifier
                // without a skip path.
                `$composer`.startReplaceGroup(344486989)

                if (isTraceInProgress()) {
                    traceEventStart(344486989, `$changed`, -1, "com.syrino.android.ui.compose.components.textfield.TextFieldComponent.<anonymous>.<no name provided>.Decoration.<anonymous>.<anonymous>.<anonymous> (TextFieldComponent.kt:188)")
                }

                // weight is only reachable inside a RowScope, so the captured scope is entered
                // with with to apply weight 1 to the incoming Modifier.
                val tmp1_weight = with(captured as RowScope) {
                    it.weight(1.0F)
                }

                if (isTraceInProgress()) {
                    traceEventEnd()
                }

                `$composer`.endReplaceGroup()

                return tmp1_weight
            }
            10 -> {
                val it = p1 as Modifier
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // The Modifier argument is never used; only the bit 0 and bit 4 test governs
                // skipping.
                if (`$changed` and 0x11 == 16 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(902851947, `$changed`, -1, "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BaseConversationDetailFragment.kt:726)")
                    }

                    // The captured value must be a BaseConversationDetailFragment, and its
                    // EmptyChatState is composed here.
                    `$composer`.runComposable { (captured as BaseConversationDetailFragment).EmptyChatState() }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            11 -> {
                val `$this$item` = p1 as LazyItemScope
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                if (`$changed` and 0x11 == 16 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-221329608, `$changed`, -1, "com.syrino.android.features.chat.fragments.ConversationListFragment.onSetupComponents.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConversationListFragment.kt:188)")
                    }

                    val fragment = captured as ConversationListFragment
                    // The new-chat item appears only while the search bar's model reports a search
                    // term, and the model is cast to SearchBarModel to read it.
                    if ((fragment.searchBarComponent.model as SearchBarModel).hasSearchTerm) {
                        // The remembered handler sits in a group that exists only on this branch,
                        // so switching between having and not having a term does not shift other
                        // slots.
                        `$composer`.startReplaceGroup(934373134)
                        val fragmentChanged = `$composer`.changedInstance(fragment)
                        var dispatchLambda = `$composer`.rememberedValue()
                        // The handler is rebuilt whenever the fragment instance changes or nothing
                        // is stored yet.
                        if (fragmentChanged || dispatchLambda === Composer.Empty) {
                            dispatchLambda = DispatchingLambda(fragment, 24)
                            `$composer`.updateRememberedValue(dispatchLambda)
                        }
                        `$composer`.endReplaceGroup()
                        // The handler is passed with a changed value of 0, leaving it to
                        // startNewChatItem to compare its own arguments.
                        fragment.startNewChatItem(dispatchLambda as () -> Unit, `$composer`, 0)
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                Unit
            }
            12 -> {
                val `$this$item` = p1 as SolmeBexMicroWithRoleData
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // This branch has no skip check, so each call recomposes the tag in full.
                if (isTraceInProgress()) {
                    traceEventStart(
                        862599632, `$changed`, -1,
                        "com.syrino.android.features.profile.screens.MideTec" +
                            ".<anonymous>.<anonymous>.<anonymous>" +
                            " (PersonScreen.kt:1596)",
                    )
                }
                val flex = `$this$item`
                // The avatar URL is always used as the leading icon, even when it is blank.
                val startIcon = UrlImage(flex.avatarUrl, ImageScale.FIT, AspectRatio.SQUARE, contentDescription = MNString.EMPTY)
                val text = flex.name.toMNString()
                // Only moderators and hosts get a role icon. A null role or CONTRIBUTOR leaves the
                // end icon empty.
                val endIcon: ImageResourceId? = when (flex.role) {
                    null -> null

                    UserRole.MODERATOR -> ImageResourceId(R.drawable.ic_role_moderator, contentDescription = MNString.EMPTY)

                    UserRole.HOST -> ImageResourceId(R.drawable.ic_role_admin, contentDescription = MNString.EMPTY)

                    UserRole.CONTRIBUTOR -> null
                }
                // The color bar comes from get applied to flex.color, called with the current
                // composer and changed 0.
                val tagColor = get(flex.color, `$composer`, 0)
                val tagModel = TagModel(
                    size = TagSize.Large,
                    leadingIcon = startIcon,
                    label = text,
                    trailingIcon = endIcon,
                    colorBar = tagColor,
                )
                // The replace group keeps the remembered click handler in its own slot range.
                `$composer`.startReplaceGroup(-1388767216)
                val coroutineScope = captured as CoroutineScope
                // or is used instead of || so that both changedInstance calls run each time; each
                // call reads and writes a slot, and short-circuiting would leave the slot order
                // different between compositions.
                val keysChanged = `$composer`.changedInstance(coroutineScope) or `$composer`.changedInstance(flex)
                var onClick = `$composer`.rememberedValue()
                if (keysChanged || onClick === Composer.Empty) {
                    // The handler captures both the coroutine scope and this item, which is why
                    // both are its keys.
                    onClick = WebActionThunk(coroutineScope, flex, 8)
                    `$composer`.updateRememberedValue(onClick)
                }
                `$composer`.endReplaceGroup()
                `$composer`.runComposable {
                    TagComponent(
                        model = tagModel,
                        onClick = onClick as () -> Unit,
                    )
                }

                if (isTraceInProgress()) traceEventEnd()
                Unit
            }
            else -> {
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                var changedScaffoldContent = (p3 as Number).toInt()
                // Same padding comparison as kind 5: when bits 1 and 2 are zero, changed() on the
                // values sets 4 or 2.
                if (changedScaffoldContent and 6 == 0) {
                    changedScaffoldContent = changedScaffoldContent or (if (composer.changed(values)) 4 else 2)
                }
                // This is the negation of the 18 test used elsewhere, so the body runs unless the
                // padding is unchanged, bit 4 is set, bit 0 is clear and the composer can skip.
                if (changedScaffoldContent and 0x13 != 0x12 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -930897609, changedScaffoldContent, -1,
                            "com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment.Screen.<anonymous>.<anonymous> (GlobalCreationFragment.kt:73)"
                        )
                    }
                    val fragment = captured as GlobalCreationFragment
                    // The captured value must be a GlobalCreationFragment, and its
                    // CreationItemsList receives the scaffold padding unchanged.
                    composer.runComposable { fragment.CreationItemsList(values) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
