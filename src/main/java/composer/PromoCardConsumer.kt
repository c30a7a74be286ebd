/*
 * Receives results from the promo card's space flows, with the mode choosing how the incoming
 * value is treated. Mode 0 takes user data and sends a navigation command to the card's space,
 * with success and error handlers of its own. Mode 1 handles a failed command by stopping the left
 * button's spinner and showing the error. Other modes take an Intent and call markDirty on the
 * model.
 */
package composer

import android.content.Intent

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import app.callbacks3.CommandErrorConsumer

import java.io.Serializable

class PromoCardConsumer<T>(
    val component: PromoCardComponent,
    val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(p1: T) {
        when (mode) {
            0 -> {
                val userData = p1 as UserData
                sendNavigationCommand(NavigateToSpace(
                    spaceId = component.model.solmeBex.id,
                    successHandler = DialogAction(1),
                    errorHandler = CommandErrorConsumer(4)
                ))
            }
            1 -> {
                val error = p1 as CommandError
                component.binding.apply {
                    // Only the left button's spinner is reset, which matches the spinner that the
                    // join action's mode 0 starts on that button.
                    leftButton.showSpinner(false)
                    DialogUtil.showError(error)
                }
            }
            else -> {
                val intent = p1 as Intent

                component.model.markDirty()
            }
        }
    }
}
