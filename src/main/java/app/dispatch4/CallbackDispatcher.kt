/*
 * Defines one callable class that stands in for many small deferred actions, picking which to run
 * from an integer kind fixed at construction. The target is an untyped object that each branch
 * casts to the type it expects, so the kind and the target's type must match or the cast throws
 * ClassCastException. Branches fall into a few groups: binding a component's root view to its view
 * binding, reading a fragment argument with a default, building a component or model factory, and
 * side effects such as navigation, dismissing dialogs, invoking stored callbacks or showing an
 * error toast.
 */
package app.dispatch4

import android.content.ActivityNotFoundException
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.utils.sendNavigationCommand
import signin.SignInCallbackDispatcher

/**
 * Shared function object that runs one of several deferred actions on [target], chosen by [kind].
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any {
    /**
     * The when branches on kind alone; any value outside 0 to 28, negatives included, goes to the
     * else branch, which treats the target as an EditComponent and binds its root view.
     * Side-effect branches give back Unit so every call still returns a non-null Any.
     */
    override fun invoke(): Any = when (kind) {
        // Kinds 0 to 2 and the other binding branches create a binding object over a view the
        // component already owns rather than inflating a new one.
        0 -> ComponentSettingsLabelBinding.bind((target as SettingsLabelComponent).getRootView())
        1 -> ComponentSettingsSwitchCardBinding.bind((target as SettingsSwitchCardComponent).getRootView())
        2 -> ComponentSettingsSwitchBinding.bind((target as SettingsSwitchComponent).getRootView())
        3 -> {
            // Kind 3 builds a title header from the settings fragment, then adjusts its model
            // before returning the component itself.
            val component: BaseComponent<TitleComponent, TitleModel> =
                TitleComponent(TitleModel.createFor(target as BaseSettingsFragment<*>))
            // Both fields are set on the model after construction, so they override whatever
            // TitleModel.createFor put there.
            component.model.apply {
                cornerStyle = 1
                // ifDarkLight chooses between the two styles, so the title color follows the
                // current theme mode.
                colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
            }
            component
        }
        // Kinds 4 to 7 read one fragment argument by key and fall back to the given default when
        // getArgumentSafe finds nothing usable.
        4 -> (target as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData())
        5 -> (target as SettingsPurchasesListFragment).getArgumentSafe("type", SettingsPurchasesListFragment.Target.UPCOMING_CHARGES)
        6 -> (target as SpaceManagementFragment).getArgumentSafe("space", SolmeBex.EMPTY)
        // Unlike the neighbouring kinds, the default here is the plain integer 2 rather than a
        // named constant.
        7 -> (target as StrictPrivacyPopup).getArgumentSafe("type", 2)
        8 -> ComponentCommentBinding.bind((target as CommentComponent).getRootView())
        9 -> ComponentCommentPagerBinding.bind((target as CommentPagerComponent).getRootView())
        10 -> ComponentCommentReplyBinding.bind((target as CommentReplyComponent).getRootView())
        11 -> {
            // Opens the gift sender's profile; the explicit Unit keeps the result type uniform for
            // callers.
            sendNavigationCommand(NavigateToProfile((target as GiftTransactionDetailsModel).sender.id))
            Unit
        }
        12 -> {
            // Kind 12 opens a pair conversation with the transaction's sender, where kind 11 opens
            // the sender's profile.
            PairConversationDetailFragment.launchForMember((target as GiftTransactionData).sender)
            Unit
        }
        13 -> {
            // Kind 13 reports the sent gift before dismissing, so the dialog's handler still runs
            // on a live dialog; the result of dismiss is returned as is, with no explicit Unit.
            val dialog = target as SendGiftDialog
            dialog.onGiftSent()
            dialog.dismiss()
        }
        // Kind 14 likewise returns whatever dismiss returns.
        14 -> (target as SmallDialogScope).dismiss()
        15 -> ComponentCameraBinding.bind((target as CameraComponent).getRootView())
        16 -> ComponentCameraControlBinding.bind((target as CameraControlComponent).getRootView())
        17 -> ComponentCameraPreviewBinding.bind((target as CameraPreviewComponent).getRootView())
        18 -> ComponentActionCardBinding.bind((target as ActionCardComponent).getRootView())
        19 -> ComponentPostNavigationCardBinding.bind((target as PostNavigationCardComponent).getRootView())
        // Kind 20 wraps the drawer adapter's current navigation page in a new one-element list;
        // the list does not follow later changes to navigationPage.
        20 -> arrayListOf<NavigationDrawerFragment>((target as DrawerHostAdapter).navigationPage.value)
        // This binding reads the component's rootView property, where the other binding kinds call
        // getRootView().
        21 -> ComponentHashtagListItemBinding.bind((target as HashtagListItemComponent).rootView)
        // Kinds 22 and 25 run a callback stored on the target and discard its result, returning
        // Unit.
        22 -> {
            (target as MNDelayed).callback.invoke()
            Unit
        }
        // Kind 23 builds a factory from the fragment's space argument, defaulting to
        // OwnableSpace.EMPTY, and a use case backed by a newly created hashtag service, so no
        // service instance is shared between calls.
        23 -> HashtabModel.Factory((target as HashtabFragment).getArgumentSafe("space", OwnableSpace.EMPTY), GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl()))
        24 -> ComponentButtonBinding.bind((target as ButtonComponent).getRootView())
        25 -> {
            (target as SolmeBexCollectionOverflowItem).clickHandler.invoke()
            Unit
        }
        26 -> {
            // Kind 26 marks the notification as read by its id first, then passes its link to
            // DeepLinkManager with all three flags set to true.
            val notification = target as NotificationData
            NotificationManager.markNotificationAsRead(notification.id)
            DeepLinkManager.handleLink(notification.link, true, true, true)
            Unit
        }
        27 -> {
            // Kind 27 clears the busy flag, unregisters the installation channel and then starts
            // an intermediate sign-in with the stored credentials; the result goes to a
            // SignInCallbackDispatcher built on the same model with kind 1.
            val args = target as ExternalAlertPasswordSentFragmentModel
            args.isBusy = false
            AppConfig.unregisterInstallationChannel()
            AppSession.intermediateSignIn(args.handler, ExternalOnboarding.userCredentials, SignInCallbackDispatcher(args, 1))
            Unit
        }
        28 -> {
            // Kind 28 shows a dedicated message when no activity could handle an intent, and the
            // generic error string for any other throwable.
            val throwable = target as Throwable
            ToastUtil.showError(
                if (throwable is ActivityNotFoundException) R.string.currency_activity_not_found else R.string.generic_error,
            )
            Unit
        }
        else -> ComponentEditBinding.bind((target as EditComponent).getRootView())
    }
}
