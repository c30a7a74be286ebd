/*
 * Supplies the body for an AnimatedContent that shows or hides the space selection screen. When
 * the target state is true it stacks two selection screens on the theme surface colour, and when
 * it is false it emits nothing. The content@ label lets each screen receive the
 * AnimatedContentScope receiver along with the outer SharedTransitionScope, so both screens can
 * join shared transitions.
 */
package app.spaces.creation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import com.syrino.android.features.content.posts.global.components.selectableSpaces
import com.syrino.android.features.content.posts.global.data.GlobalCreationSpacesPageableModel
import com.syrino.android.ui.components.search.SearchModel

/**
 * Animated content for the space selection screen: while visible, shows one selection screen
 * filled with [selectableSpaces] and one with an empty space list.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
internal fun spaceSelectionAnimatedContent(
    sharedTransitionScope: SharedTransitionScope,
): @Composable AnimatedContentScope.(Boolean) -> Unit = content@{ isVisible ->
    if (isVisible) {
        // Both models are built inline during composition without remember, each with a fresh
        // SearchModel and a no-op callback, so every run of this lambda creates new ones.
        Column(Modifier.background(MNTheme.colors.surface)) {
            SpaceSelectionScreen(
                SpaceSelectionModel(
                    GlobalCreationSpacesPageableModel.create().apply { spaces = selectableSpaces },
                    SearchModel(),
                    {},
                ),
                PaddingValues(),
                this@content,
                sharedTransitionScope,
            )
            // The second screen gets a new empty observable list, so it starts with no spaces to
            // show.
            SpaceSelectionScreen(
                SpaceSelectionModel(
                    GlobalCreationSpacesPageableModel.create().apply { spaces = mutableStateListOf() },
                    SearchModel(),
                    {},
                ),
                PaddingValues(),
                this@content,
                sharedTransitionScope,
            )
        }
    }
}
