/*
 * Hosts the feature selection content inside AnimatedContent within a shared transition scope.
 */
package app.spaces.creation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalSharedTransitionApi::class)
object SharedTransitionLayoutLambda {
  @Composable
  operator fun invoke(
    sharedTransitionScope: SharedTransitionScope
  ) {
    // The target state is the constant true, so the content always receives true and no transition
    // ever fires.
    AnimatedContent(
      targetState = true,
      label = "",
      content = { isFeatureSelection ->
        FeatureSelectionContentLambda(sharedTransitionScope)(this, isFeatureSelection)
      }
    )
  }
}
