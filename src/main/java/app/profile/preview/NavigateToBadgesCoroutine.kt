package app.profile.preview

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import kotlinx.coroutines.CoroutineScope

suspend fun navigateToBadges(person: Person) {
  // Sends on the navigation bus and may suspend; the custom field id comes from the current
  // network, not the person.
  MBApplication.navigationBus.send(NavigateToBadgeList(person.id, Network.current().badgeCustomFieldId))
}

/**
 * The badge list navigation as a coroutine block, for callers that launch it.
 */
fun NavigateToBadgesCoroutine(person: Person): suspend CoroutineScope.() -> Unit = { navigateToBadges(person) }
