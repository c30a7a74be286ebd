/*
 * Forwards an incoming value to a wrapped consumer, with the branch chosen by an integer mode
 * fixed at construction. Most branches cast the value to an expected type, such as a gutter model
 * or CommandError, and pass the same object on. They do this either through accept or through
 * MNCallback.safeInvoke, some after logging. A few branches transform first: mode 0 maps search
 * results to MemberMention objects, mode 24 turns a member list into a dialog result or an empty
 * string, and mode 17 replaces an exception with a generic client error. Mode 15 updates location
 * state and mode 18 closes the loading dialog before forwarding.
 */
package app.callbacks.handlers

import com.google.android.gms.location.LocationServices
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

class ResultForwardConsumer<T>(val mode: Int, consumer: MNConsumer<*>) : MNConsumer<T>, Serializable {
    /**
     * The cast is unchecked, so generics erasure lets any consumer pass here. A type mismatch only
     * shows up when a forwarded value reaches code that expects a different type.
     */
    @Suppress("UNCHECKED_CAST")
    val consumer = consumer as MNConsumer<Any>

    @Throws(Exception::class)
    override fun acceptThrows(it: T) {
        when (mode) {
            0 -> {
                it as ListData<*>
                // items!! throws when the list holds no items. Each item must be a
                // SearchResultData, or the inner cast throws. For example, three search results
                // become a list of three MemberMention objects, one per result's user.
                consumer.accept(it.items!!.map { data -> MemberMention((data as SearchResultData).user) })
            }
            // Modes 1 to 13 only check the gutter model type and forward the same instance.
            // Several modes share a type, for example 4, 6 and 8 to 10 all expect IconGutterModel.
            1 -> {
                it as BadgeGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            2 -> {
                it as AvatarGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            3 -> {
                it as PersonGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            4 -> {
                it as IconGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            5 -> {
                it as ButtonGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            6 -> {
                it as IconGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            7 -> {
                it as ButtonGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            8 -> {
                it as IconGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            9 -> {
                it as IconGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            10 -> {
                it as IconGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            11 -> {
                it as TextGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            12 -> {
                it as TextGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            13 -> {
                it as TextGutterModel
                MNCallback.safeInvoke(consumer, it)
            }
            14 -> {
                // Modes 14, 22, 23 and 25 call accept directly, while modes 16 and 19 onward route
                // through MNCallback.safeInvoke.
                it as CommandError
                consumer.accept(it)
            }

            15 -> {
                // Casting to Boolean? lets null through the cast, but the !! on the next line then
                // throws, so null never reaches the consumer.
                val locationUpdated = it as Boolean?
                if (locationUpdated!!) {
                    // Location is switched on only when LocationTracker reports it off. If it is
                    // already enabled, enableLocation is not called again.
                    val enablingLocation = !LocationTracker.locationEnabled
                    if (enablingLocation) {
                        LocationTracker.enableLocation(true)
                    }
                    // The last known location is read only when the main activity has a Google API
                    // client. Otherwise lastLocation keeps its previous value.
                    val googleApiClient = MBApplication.getMainActivity().googleApiClient
                    if (googleApiClient != null) {
                        LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    }
                }
                // The flag is forwarded for both true and false, but only true triggers the
                // location work above.
                consumer?.accept(locationUpdated)
            }
            16 -> {
                it as CommandError
                MNCallback.safeInvoke(consumer, it)
            }
            17 -> {
                // Whatever exception arrives is only logged. The consumer always receives a new
                // generic client error built from ErrorCode.GENERIC_CLIENT_ERROR rather than the
                // original value.
                it as Exception?
                Timber.e(it)
                RegistrationIntentService.validateNotificationSettings(String.empty())
                consumer.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
            }
            18 -> {
                it as CommandError
                // The dialog is closed before forwarding, so the consumer runs with the loading
                // dialog already dismissed.
                LoadingDialog.close()
                consumer.accept(it)
            }
            19 -> {
                it as CommandError
                Timber.e("Could not commit async changes: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
            20 -> {
                it as CommandError
                Timber.e("Failed to save user data: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
            21 -> {
                it as CommandError
                Timber.w("Failed to refresh the user data: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
            22 -> {
                it as CommandError
                consumer.accept(it)
            }
            23 -> {
                it as CommandError
                consumer.accept(it)
            }
            24 -> {
                it as ListData<*>
                // An empty list forwards an empty string and shows no dialog.
                if (it.isEmpty) {
                    consumer.accept(String.empty())
                } else {
                    // The items are copied into a new ArrayList and passed to
                    // showAppropriateDialog, and its return value is what the consumer receives.
                    // The cast to List<MemberData> does not check each element.
                    consumer.accept(MembersNotMentionedPopup.showAppropriateDialog(ArrayList(it.items as List<MemberData>)))
                }
            }
            25 -> {
                it as CommandError
                consumer.accept(it)
            }
            26 -> {
                it as CommandError
                Timber.e("Root comments fetch failure: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
            27 -> {
                it as CommandError
                Timber.e("Children comments fetch failure: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
            28 -> {
                it as CommandError
                Timber.e("Delete comment failed: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
            else -> {
                // Any mode outside 0 to 28, negatives included, lands here and is logged as a
                // targeted comment thread failure.
                it as CommandError
                Timber.e("Targeted comment thread fetch failure: ${it.message}")
                MNCallback.safeInvoke(consumer, it)
            }
        }
    }
}
