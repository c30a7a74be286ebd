/*
 * Builds the content for an animated switch between two creation steps. A Boolean target state
 * picks either the space picker or the feature picker, and each picker gets its model from the
 * fragment's view model.
 */
package ra

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment

@OptIn(ExperimentalSharedTransitionApi::class)
fun globalCreationContent(
    fragment: GlobalCreationFragment,
    padding: PaddingValues,
    transitionScope: SharedTransitionScope
): @Composable AnimatedContentScope.(Boolean) -> Unit = { showSpaceSelection ->
    if (showSpaceSelection) {
        // The receiver AnimatedContentScope is passed as this, along with the shared transition
        // scope, so either screen can join shared element transitions. Only this branch receives
        // the padding.
        SpaceSelectionScreen(
            fragment.viewModel.spaceSelectionModel,
            padding,
            this,
            transitionScope
        )
    } else {
        FeatureSelectionScreen(
            fragment.viewModel.featureSelectionModel,
            this,
            transitionScope
        )
    }
}
