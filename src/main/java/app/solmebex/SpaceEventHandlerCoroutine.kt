/*
 * Reacts to space events for a SolmeBexFragment. Changes to its primary space refresh the tabs or
 * the space-dependent components. Deleting or leaving its space shows a neutral toast and pops
 * navigation to the network root. Events of other types, or for other spaces, are ignored.
 */
package app.solmebex

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.midetec.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.launch

suspend fun SpaceEventHandlerCoroutine(event: Event, self: SolmeBexFragment)
{
    when (event)
    {
        is OwnableSpaceFeaturesReorganizedEvent -> if (event.space.id == self.primarySpaceContext.id) self.populateTabs()
        is SpaceUpdatedEvent -> if (event.space.id == self.primarySpaceContext.id) self.repopulateSpaceDependentComponents()
        is SpaceDeletedEvent ->
        {
            // Deletion is matched against self.spaceId, while the other cases compare with
            // primarySpaceContext.id.
            if (event.spaceId == self.spaceId)
            {
                // The toast and the navigation run in a coroutine on the fragment's
                // lifecycleScope, so they are cancelled if the fragment's lifecycle is destroyed
                // first.
                self.lifecycleScope.launch {
                    ToastUtil.showNeutral(R.string.deleted_space)
                    self.navigationBus.send(PopToNetworkRoot())
                }
            }
        }
        is UserLeftSpaceEvent ->
        {
            // Leaves only when the event's space is the fragment's space; otherwise the whole
            // handler returns with nothing done.
            if (event.spaceId != self.primarySpaceContext.id) return
            self.lifecycleScope.launch {
                // The space name is read from primarySpaceContext when this coroutine runs and is
                // formatted into the left_space string.
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.left_space, self.primarySpaceContext.name))
                self.navigationBus.send(PopToNetworkRoot())
            }
        }
    }
}
