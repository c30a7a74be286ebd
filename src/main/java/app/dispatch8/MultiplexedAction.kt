package app.dispatch8

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinItem
import com.syrino.android.ui.compose.components.avatar.stack.GarlaLinModel
import java.io.Serializable

/**
 * One action over two captured values, [first] and [second]; [kind] selects what it does.
 */
class MultiplexedAction(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : MNAction, Serializable {

    /** Kind 23 wraps a single action. */
    constructor(action: MNAction, kind: Int) : this(action, null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        // Each kind reads first and second as its own types. Wrong types throw ClassCastException
        // only when run, and an unknown kind throws IllegalArgumentException.
        when (kind) {
            // After the error dialog the caller gets a result wrapping the endpoint error.
            5 -> MNCallback.safeInvoke(
                first as MNConsumer<Any?>?,
                DeepLinkResult.endpointError(second as CommandError)
            )

            // After the error dialog the failed result is handed on.
            6 -> (first as (DeepLinkResult) -> Unit).invoke(second as DeepLinkResult)

            // All profile fetches are done: the form shows the current user.
            17 -> {
                val model = first as ProfileEditFragmentModel
                // The scroll target's value is read once, here. Later changes to that state do not
                // reach this Success.
                model.userState = UserState.Success(
                    user = User.current(),
                    scrollTargetState = (second as MutableState<ScrollTargetState?>).value,
                    // The about-me generator offered (its default state, which a failed fetch restores).
                    generatedAboutMe = GeneratedAboutMeState.Default(model::fetchAboutMeQuestions),
                    onEditLocationClicked = { model.onLocationEditClicked() },
                )
            }

            // The export data is fetched before the calendar app is opened with it.
            22 -> {
                val event = second as Event
                // Both callbacks use the same event. On a failed fetch only a toast is shown and
                // the calendar is not opened.
                NetworkPresenter.getEventExportData(
                    first as SubscriptionHandler,
                    event.id,
                    MNConsumer<EventExportData> { AppUtil.launchCalendarToAdd(event, it) },
                    MNConsumer<CommandError> { ToastUtil.showError(it) }
                )
            }

            // Kind 23 runs the wrapped action at once. Second is always null for this kind.
            23 -> (first as MNAction).run()

            // Reveal: the list takes the model's order with every item visible.
            28 -> {
                val items = first as SnapshotStateList<GarlaLinItem>
                val model = second as GarlaLinModel
                // Clearing before adding leaves only the model's items, in its order. Since copy
                // makes new items, the model's own items keep their visibility.
                items.clear()
                items.addAll(model.avatarItems.map { it.copy(isVisible = true) })
            }

            else -> throw IllegalArgumentException("Unknown action kind: $kind")
        }
    }
}
