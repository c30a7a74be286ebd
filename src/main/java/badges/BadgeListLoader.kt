/*
 * Reads the user and custom field ids from the fragment arguments and has its view model load the
 * badge list.
 */
package badges

import com.syrino.android.features.badges.screens.BadgeListFragment
import kotlinx.coroutines.CoroutineScope

/** Loads the user profile and badges. */
class BadgeListLoader(private val fragment: BadgeListFragment) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val userId = fragment.arguments?.getLong("user_id")
    val customFieldId = fragment.arguments?.getLong("custom_field_id")
    // Only absent arguments skip loading; a missing key reads as 0.
    if (userId != null && customFieldId != null) {
      BadgeListFragment.accessGetViewModel(fragment).loadBadgeList(userId, customFieldId)
    }
  }
}
