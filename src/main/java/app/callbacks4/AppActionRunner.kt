/*
 * Runs one fixed app action chosen by an integer kind: going back or to the profile, dismissing
 * dialogs, opening the help link, support chat, profile editing or a store page, writing a debug
 * log line, or logging a share analytics event. The instance holds only that integer, which lets
 * it be serialized and run later. Kinds with no case, and several listed ones, do nothing.
 */
package app.callbacks4

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable action that runs one of several fixed app actions, selected by [kind].
 */
class AppActionRunner(val kind: Int) : MNAction, Serializable {
    @Throws(IllegalAccessException::class)
    override fun runThrows() {
        when (kind) {
            0 -> ExternalServiceHelper.invite()
            // This goes through the main activity's back handling, while kinds 2 and 10 call the
            // fragment navigator directly.
            1 -> MBApplication.mainActivity.onBackPressed()
            2 -> FragmentNavigator.handleBackPressed()
            3 -> Unit
            4 -> FullScreenContainerDialog.forceDismissIfShowing()
            5 -> Timber.d("Default Success Handler Invoked")
            // This runs only when a pending deep link is stored; with none, this kind does
            // nothing.
            6 -> DeepLinkManager.pendingLink?.let(DeepLinkManager::invokeLink)
            7 -> Unit
            8 -> LoadingDialog.close()
            9 -> Timber.d("Session Resolution Started")
            10 -> FragmentNavigator.handleBackPressed()
            11 -> sendNavigationCommand(NavigateToProfile())
            12 -> sendNavigationCommand(NavigateToProfile())
            13 -> {
                // Records an invite-link share from the empty members screen. The current
                // network's id is passed as a string for objectId and as its own value for
                // owningSpaceId.
                ShareAnalyticsEventModel(
                    ShareEvent.MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK,
                    objectType = ObjectType.SHARE,
                    targetType = ObjectType.SPACE,
                    objectId = Network.current().id.toString()
                ).apply {
                    analyticsChannel = "referral link"
                    owningSpaceId = Network.current().id
                }.logEvent()
            }
            // Opens profile editing scrolled to the location picker.
            14 -> ProfileEditFragment.create(
                ProfileEditScrollTarget.LocationPicker
            ).show()
            15 -> sendNavigationCommand(NavigateToProfile())
            // Opens profile editing scrolled to the current network's primary custom field. Kinds
            // 16 and 18 do the same thing.
            16 -> ProfileEditFragment.create(
                ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)
            ).show()
            17 -> sendNavigationCommand(NavigateToProfile())
            18 -> ProfileEditFragment.create(
                ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)
            ).show()
            19 -> FullScreenContainerDialog.forceDismissIfShowing()
            20 -> UrlUtil.handleUrl(AppConfig.helpPageLink)
            21 -> {
                // Presents the Intercom messenger first, then closes the loading dialog.
                IntercomUtil.client.present()
                LoadingDialog.close()
            }
            // Opens the Play Store page of the package id passed here.
            22 -> AppUtil.launchPlayStorePage("us.zoom.videomeetings")
            23 -> Unit
            24 -> Unit
            25 -> Unit
            26 -> LoadingDialog.close()
            27 -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.action_done_toast)
            }
            28 -> Unit
            else -> Unit
        }
    }
}
