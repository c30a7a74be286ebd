/*
 * Handles the callbacks of a member list component, with the constructor's mode choosing how the
 * value given to acceptThrows is cast and used. Modes 0 and 1 log a command error, redraw the list
 * and hide the progress bar. Mode 2 reacts to a tap on an attribution. Any other mode redraws the
 * list when a string arrives. Each branch reads its state from the component rather than from the
 * value it receives.
 */
package composer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.gone
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

class MemberListConsumer<T>(
    val component: MemberListComponent,
    val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(p1: T) {
        when (mode) {
            0 -> {
                val e = p1 as CommandError
                Timber.d(e.message)
                // The list is rendered before the progress bar is hidden, so the render still sees
                // the loading state.
                component.renderAndPopulate()
                component.progressBar.gone()
            }
            1 -> {
                // Mode 1 repeats mode 0 step for step: it logs, redraws and then hides the
                // progress bar.
                val e = p1 as CommandError
                Timber.d(e.message)
                component.renderAndPopulate()
                component.progressBar.gone()
            }
            2 -> {
                // The cast only checks the type. The attribution itself is never read, and the
                // member comes from the component's model.
                p1 as AttributionModel
                // Opens the member's profile once the list item is expanded
                if (component.model.isExpanded) {
                    val member = component.model.member
                    Timber.d("Launching Member Profile %s", member.id)
                    sendNavigationCommand(NavigateToProfile(member.id))

                    // The listener is optional and runs only after the navigation command has been
                    // sent.
                    component.model.onMemberNavigationListener?.invoke()
                } else
                    component.expand()
            }
            else -> {
                // The string's value is ignored, and its arrival only triggers a redraw.
                p1 as String
                component.renderAndPopulate()
            }
        }
    }
}
