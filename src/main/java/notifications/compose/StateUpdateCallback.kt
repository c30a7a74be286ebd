/*
 * Writes into a shared MutableState when invoked. Kind 2 stores its GiftDefinitionData argument.
 * Every other kind only checks that the argument is a PageLoadResult and sets the state to false.
 */
package notifications.compose

import androidx.compose.runtime.MutableState
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.gamification.data.GiftDefinitionData

// One class serves several callbacks writing to [state]; [kind] selects which one this instance is.
class StateUpdateCallback(
    val state: MutableState<Any?>,
    val kind: Int
): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as PageLoadResult
                // The result's contents are never read, so its arrival alone resets the state.
                state.value = false
            }
            1 -> {
                p1 as PageLoadResult
                state.value = false
            }
            2 -> {
                p1 as GiftDefinitionData
                state.value = p1
            }
            else -> {
                p1 as PageLoadResult
                state.value = false
            }
        }
    }
}
