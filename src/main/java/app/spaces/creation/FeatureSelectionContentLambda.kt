/*
 * Shows a full-screen feature selection view on the theme's surface colour, but only when the flag
 * passed to invoke is true. Callers construct it with a shared transition scope, then call invoke
 * from inside an animated content block. The screen's model is built from fixed sample data, so it
 * does not depend on any caller data.
 */
package app.spaces.creation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.midetec.data.SolmeBexData

@OptIn(ExperimentalSharedTransitionApi::class)
class FeatureSelectionContentLambda(val sharedTransitionScope: SharedTransitionScope) {
  @Composable
  operator fun invoke(
    animatedContentScope: AnimatedContentScope,
    isFeatureSelection: Boolean
  ) {
    // A false flag emits nothing, leaving the animated slot empty.
    if (isFeatureSelection) {
      Box(modifier = Modifier
        .fillMaxSize()
        .background(MNTheme.colors.surface)
      ) {
        // A new data object is filled on every recomposition, then wrapped in SolmeBexImpl and
        // converted to a Tag for the model, whose two callbacks are empty lambdas.
        val data = SolmeBexData()
        data.id = 2L
        data.name = "Space 2"
        data.companyUrl = "https://www.example.com/avatar2.png"
        FeatureSelectionScreen(
          FeatureSelectionModel(Tag.from(SolmeBexImpl(data)), {}, {}),
          animatedContentScope,
          sharedTransitionScope
        )
      }
    }
  }
}
