package badges

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.screens.BadgeListContent
import app.compose.lambdas.ComposeLambda

/** Content of the badge list fragment's screen: the badge list for the current screen model. */
fun ScreenContent(
  topBar: @Composable () -> Unit,
  state: State<BadgeListScreenModel>
): @Composable () -> Unit = {
  // The model is read from state inside composition, so a new state value recomposes this
  // content.
  val model = state.value
  // The click lambda is remembered once per composition slot so BadgeListContent sees the same
  // instance on recomposition and can skip.
  @Suppress("UNCHECKED_CAST")
  val function = remember { ComposeLambda(14) } as (Any?) -> Unit
  BadgeListContent(model, Modifier.fillMaxSize(), topBar, function)
}
