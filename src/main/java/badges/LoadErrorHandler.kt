package badges

import androidx.compose.runtime.State
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

/** Shows an error and leaves the screen when the user or the badges failed to load. */
class LoadErrorHandler(private val state: State<BadgeListScreenModel>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Either load failure alone is enough to show the toast and pop the screen.
    if (BadgeListFragment.screenModel(state).failedToLoadUser ||
      BadgeListFragment.screenModel(state).failedToLoadBadges
    ) {
      ToastUtil.showError(2131953330)
      // Leaving runs after the toast so the message is still shown once the screen is gone.
      FragmentNavigator.handleBackPressed()
    }
  }
}
