/*
 * Composable item content for a lazy list of spaces. For the row at index it reads the tag and
 * draws a padded clickable surface holding the tag's avatar and name. A tap reports the tag to the
 * model's onSpaceSelected. The avatar carries a shared-element modifier keyed by the tag id, so it
 * can animate to or from any element with the same key inside the caller's SharedTransitionScope.
 * The animation is tied to the given AnimatedVisibilityScope, so both scopes must come from the
 * transition that is running while the row is shown.
 */
package com.syrino.android.features.content.posts.global.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import composehelpers.textSecondaryColor

/**
 * Draws one selectable space row. The tags list given here must be the same list whose size set
 * the item count, or tags[index] can go out of range.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class SpaceSelectionRow(
    private val tags: List<Tag>,
    private val model: SpaceSelectionModel,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * The LazyItemScope parameter is never read. The row sizes itself with fillMaxWidth rather
     * than the item-scope modifiers, so it gets no item placement animation from the scope.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Read at composition, so the click lambda below captures this tag rather than whatever
        // sits at the index later.
        val tag = tags[index]
        // Padding is applied before the clickable background, so the surface and tap area sit
        // inside the 200/100 spacing instead of filling the full row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MNTheme.spaces.spacing200,
                    vertical = MNTheme.spaces.spacing100
                )
                .clickableWithBackground(
                    backgroundColor = MNTheme.colors.surface,
                    shape = MNTheme.shapes.small,
                    clip = true,
                    onClick = { model.onSpaceSelected(tag) }
                ), verticalAlignment = Alignment.Top
        ) {
            // The avatar is built from tag.avatarUrl at NANO size. rememberSharedContentState
            // keeps one state per key across recompositions of this row.
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    image = ImageModel.simpleAvatarImageModel(tag.avatarUrl),
                ),
                style = BasicSingleAvatarStyle(SingleAvatarSize.NANO),
                modifier = with(sharedTransitionScope) {
                    // The shared-element key is the tag id as a string, e.g. "2" for Space 2. Two
                    // tags with the same id would claim the same key in one transition.
                    Modifier.sharedElement(
                        state = rememberSharedContentState(tag.id.toString()),
                        animatedVisibilityScope = animatedVisibilityScope
                    )
                }
            )
            // Separates the avatar from the name, and the row's top alignment keeps both pinned to
            // the top when the name wraps.
            HorizontalSpacer050()
            // The row gives the name no weight, so it is measured after the avatar and spacer and
            // gets the width they leave.
            TextComponent(
                model = TextModel(
                    tag.name, textColor = MNTheme.textSecondaryColor
                ),
                style = MNTheme.newTypography.body,
            )
        }
    }
}
