package badges

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.screens.BadgeListContent
import com.syrino.android.features.badges.screens.BadgeListFragment
import app.compose.lambdas.ComposeLambda

/** Content of the badge list fragment's screen: the badge list for the current screen model. */
class ScreenContent(
  private val topBar: (Composer, Int) -> Unit,
  private val state: State<BadgeListScreenModel>
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Bits 0-1 of changed at value 2 mean the inputs are unchanged, so a skipping composer can
    // reuse the previous output.
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          718894292,
          changed,
          -1,
          "com.syrino.android.features.badges.screens.BadgeListFragment.Screen.<anonymous> (BadgeListFragment.kt:152)"
        )
      }
      // The model is read from state inside composition, so a new state value recomposes this
      // content.
      val model = BadgeListFragment.accessScreenLambda3(state)
      val modifier = Modifier.fillMaxSize()
      composer.startReplaceGroup(-175737873)
      // The click lambda is remembered once per composition slot so BadgeListContent sees the same
      // instance on recomposition and can skip.
      var remembered = composer.rememberedValue()
      if (remembered == Composer.Empty) {
        remembered = ComposeLambda(14)
        composer.updateRememberedValue(remembered)
      }
      @Suppress("UNCHECKED_CAST")
      val function = remembered as (Any?) -> Unit
      composer.endReplaceGroup()
      // The trailing numbers are the stability flags passed on to BadgeListContent.
      BadgeListContent(model, modifier, topBar, function, composer, 3120, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
