/*
 * Shows a header for the chosen space, then a list of the creation features that space allows,
 * grouped into sections. The header shows the space's avatar, name and a chevron, and tapping it
 * calls the model's onBack. The feature list is rebuilt on each composition from the space's
 * permission checks. In an inspection (preview) context every feature is listed instead. Each
 * entry is compared with its neighbours, so a section gets one title where it starts and one
 * divider where it ends, and tapping an entry hands its feature to the model's onFeatureSelected.
 */
package com.syrino.android.features.content.posts.global.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.spaces.creation.FeatureListItem

/**
 * Must be called inside an active shared transition, because the avatar borrows both scopes to
 * register itself as a shared element.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FeatureSelectionScreen(
    model: FeatureSelectionModel,
    animatedVisibilityScope: AnimatedVisibilityScope, sharedTransitionScope: SharedTransitionScope) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable background sits inside the outer padding, so the tappable, clipped shape
        // is inset from the screen edges rather than spanning them.
        Box(
            modifier = Modifier
                .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100)
                .clickableWithBackground(
                    backgroundColor = MNTheme.colors.fillSecondary,
                    shape = MNTheme.shapes.small,
                    clip = true,
                    onClick = { model.onBack() },
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = MNTheme.spaces.spacing150,
                        vertical = MNTheme.spaces.spacing100,
                    )
                    .fillMaxWidth()
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                SingleAvatarComponent(
                    model =
                        SingleAvatarModel(
                            image = ImageModel.simpleAvatarImageModel(model.selectedSpace.avatarUrl),
                        ),
                    style = BasicSingleAvatarStyle(SingleAvatarSize.NANO),
                    modifier = with(sharedTransitionScope) {
                        // The avatar is keyed by the space id as a string, so another shared
                        // element with the same key in the other animated screen morphs into this
                        // one during the transition.
                        Modifier.sharedElement(
                            rememberSharedContentState(model.selectedSpace.id.toString()),
                            animatedVisibilityScope = animatedVisibilityScope
                        )
                    }
                )
                HorizontalSpacer100()
                // The name takes the remaining width through weight(1f), which keeps the chevron
                // pinned at the row's end even for short names.
                TextComponent(
                    model = TextModel(
                        text = model.selectedSpace.name,
                        textColor = MNTheme.textSecondaryColor(),
                    ),
                    style = MNTheme.newTypography.body,
                    modifier = Modifier.weight(1f),
                )
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.ic_chevron_right,
                        iconTint = MNTheme.colors.icon,
                        contentDescription = MNString.fromStringRes(R.string.ui_generic_cd_drawer_menu)
                    ),
                    modifier = Modifier
                        .padding(MNTheme.spaces.spacing050)
                        .size(16.dp)
                )
            }
        }

        val selectedSpace = model.selectedSpace
        // In inspection mode no permission is checked, so previews render the full list even with
        // a space that grants nothing.
        val isInspection = LocalInspectionMode.current
        // The order of the adds is the display order. The section logic below only compares
        // neighbours, so features of one section must be added next to each other, or the same
        // title and divider would show up again.
        val featureListItems = buildList {
            if (selectedSpace.canCreatePost("tip") || isInspection) {
                add(FeatureListItem(SelectableFeature.QUICK_POST, R.drawable.ic_post))
            }
            if (selectedSpace.canCreatePost("article") || isInspection) {
                add(FeatureListItem(SelectableFeature.ARTICLE, R.drawable.ic_article))
            }
            if (selectedSpace.canCreatePost("event") || isInspection) {
                add(FeatureListItem(SelectableFeature.EVENT, R.drawable.ic_event))
            }
            if (selectedSpace.isFeatureFlagEnabled(FeatureFlag.CHAT) || isInspection) {
                add(FeatureListItem(SelectableFeature.CHAT, R.drawable.ic_chat_bubble))
            }
            // A single "poll" permission adds four entries at once, so these share one condition
            // and appear or disappear together.
            if (selectedSpace.canCreatePost("poll") || isInspection) {
                add(FeatureListItem(SelectableFeature.QUESTION, R.drawable.ic_gavel))
                add(FeatureListItem(SelectableFeature.MULTIPLE_CHOICE_POLL, R.drawable.ic_poll))
                add(FeatureListItem(SelectableFeature.HOT_COLD_POLL, R.drawable.ic_hot_cold))
                add(FeatureListItem(SelectableFeature.PERCENTAGE_POLL, R.drawable.ic_percentage))
            }
            // Going live is decided by a user-level check on the space rather than by a post type
            // or feature flag.
            if (selectedSpace.canCurrentUserGoLive() || isInspection) {
                add(FeatureListItem(SelectableFeature.LIVE, R.drawable.ic_live))
            }
        }
        // If no check passes, the list is empty and nothing is drawn below the header: no titles,
        // rows or dividers.
        featureListItems
            .forEachIndexed { index, item ->
                val nextSection = featureListItems.getOrNull(index + 1)?.feature?.section
                // At index 0 the previous section is null, so the first item always starts a new
                // section and gets its title if that title is not blank.
                val previousSection = featureListItems.getOrNull(index - 1)?.feature?.section
                val section = item.feature.section
                // The section is matched against the previous one with equals, so a title appears
                // only where the section changes from one item to the next.
                when (section) {
                    previousSection -> { }
                    else -> {
                        // A blank title skips only the header text. The item still counts as
                        // starting a section, so dividers around it stay.
                        if (section.title.isNotBlank()) {
                            TextComponent(
                                model = TextModel(
                                    text = section.title,
                                    textColor = MNTheme.colors.textTertiary,
                                ),
                                style = MNTheme.newTypography.labelSmallBold,
                                modifier = Modifier.padding(
                                    horizontal = MNTheme.spaces.spacing200,
                                    vertical = MNTheme.spaces.spacing050
                                )
                            )
                        }
                    }
                }
                // The whole row is the tap target, and it passes the item's feature to the model.
                // Padding comes after the click modifier, so the padded area is clickable too.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableWithBackground(
                            backgroundColor = MNTheme.colors.surface,
                            shape = MNTheme.shapes.small,
                            clip = false,
                            onClick = { model.onFeatureSelected(item.feature) },
                        )
                        .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Every row uses the same content description and differs only by its icon
                    // resource.
                    IconComponent(
                        model = IconModel(
                            iconResourceId = item.iconRes,
                            iconTint = MNTheme.colors.icon,
                            contentDescription = MNString.fromStringRes(R.string.begin_creating_specific_feature)
                        ),
                    )
                    HorizontalSpacer100()
                    // The label comes from the feature itself, so two items with the same feature
                    // would show the same text.
                    TextComponent(
                        model = TextModel(
                            text = item.feature.label,
                            textColor = MNTheme.textPrimaryColor(),
                        ),
                        style = MNTheme.newTypography.labelMedium,
                        modifier = Modifier.weight(1f),
                    )
                }

                when {
                    // No divider follows the last item, so the list ends without a trailing line.
                    nextSection == null -> { /* Do nothing */ }
                    nextSection == section -> { }
                    else -> {
                        // A divider is drawn only between two neighbouring items of different
                        // sections. With sections A, A, B, it falls after the second item and
                        // before B's title.
                        Divider(
                            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
                            color = MNTheme.colors.border
                        )
                    }
                }
            }
    }
}
