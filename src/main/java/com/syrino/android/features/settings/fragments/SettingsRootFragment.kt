/*
 * Builds the root settings screen: a run of navigation buttons, some shown only for certain user
 * purchases, network custom fields or feature flags, then a body with an optional past-due
 * warning, the network's avatar, name and subtitle, an optional invite button and a sign-out
 * button. The private chat button is always created, but its visibility comes from
 * updatePrivateChatVisibility. That check runs once right after the button is created, and again
 * each time the TogglePrivateChatHandler event fires. Everything reads Network.current() and
 * User.current() at setup time, so only the private chat entry changes afterwards.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.presenters.utils.ExternalServiceHelper
import android.annotation.SuppressLint
import android.view.Gravity
import app.delay.SignOutButtonConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.FillThemeBoldButtonStyle
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.views.StackedAvatarView

@SuppressLint("WrongConstant")
class SettingsRootFragment : BaseSettingsFragment<SettingsRootFragment>()
{
    /**
     * Null until onSetupComponents creates it, so a toggle event that arrives before then changes
     * nothing because of the safe calls.
     */
    var privateChatButton: NavigationButtonComponent? = null

    fun updatePrivateChatVisibility()
    {
        // Both flags must be on; for example, PRIVATE_CHAT on with INDIVIDUAL_PRIVATE_CHAT_CONTROL
        // off hides the button.
        val shouldShowPrivateChat = Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL)

        // The button is only shown or hidden, never added or removed, so a flag change can be
        // applied without rebuilding the list.
        privateChatButton?.model?.toggleVisible(shouldShowPrivateChat)
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // The event payload is ignored; each event simply re-reads both flags from the current
        // network.
        TogglePrivateChatHandler().subscribeToEvent(this) { _ ->
            updatePrivateChatVisibility()
        }

        setTitle(R.string.settings_title)

        // The subscriptions entry appears if the user has any purchase or subscription, or has
        // pending bundles; otherwise it is left out entirely.
        if (User.current().hasPurchasesOrSubscriptions() || User.current().hasPendingBundles()) {
            addButton(MNString.fromStringRes(R.string.btn_subscriptions)) { SettingsPurchasesFragment().navigate() }
        }
        addButton(MNString.fromStringRes(R.string.btn_invitations)) { InvitationsFragment().navigate() }
        addButton(MNString.fromStringRes(R.string.my_interests)) { MyInterestsFragment().navigate() }

        val hasPrivateCustomFields = Network.current().hasPrivateCustomFields
        if (hasPrivateCustomFields) {
            addButton(MNString.fromStringRes(R.string.label_myprofile_user_details)) { SettingsPrivateResponsesFragment().navigate() }
        }

        addButton(MNString.fromStringRes(R.string.settings_label_video_autoplay)) { ToggleVideoPlaybackPopup().navigate() }

        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GIF_AUTOPLAY)) {
            addButton(MNString.fromStringRes(R.string.settings_label_gif_autoplay)) { SettingsAppearanceFragment().navigate() }
        }
        // The button must be stored in the field before the next call, or the first visibility
        // check would find null and leave it shown regardless of the flags.
        privateChatButton = addButton(MNString.fromStringRes(R.string.settings_label_private_chat)) { SettingsChatFragment().navigate() }
        updatePrivateChatVisibility()

        addButton(MNString.fromStringRes(R.string.branded_sidebar_settings_branded_color_settings)) {
            val brandedColorsSettingsFragment = BrandedColorsSettingsFragment()
            brandedColorsSettingsFragment.navigate()
        }

        // add subscription warning box
        val pastDueWarningBox = addPastDueSubscriptionWarningBoxIfNecessary(this)
        // With a warning box, spacing_xlarge is used twice, once as the box's top margin and once
        // as the divider height below it; without one, the divider alone is spacing_xxxxxlarge.
        val afterPastDueStateSpacingSize =
            if (pastDueWarningBox != null) R.dimen.spacing_xlarge.also { pastDueWarningBox.withTopMarginRes(it) }
            else R.dimen.spacing_xxxxxlarge

        val spaceSeparator = DividerComponent.spaceDivider(afterPastDueStateSpacingSize)

        // A single large centred avatar built from the network's light avatar URL, with no border.
        val networkImage = StackedAvatarComponent(
            StackedAvatarModel()
                .addAvatar(Network.current().lightAvatarUrl, StackedAvatarView.BorderStyle.NONE)
                .setSize(StackedAvatarView.Size.LARGE)
        ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withBottomMarginRes(R.dimen.spacing_large)

        val socialGroupNameOrUserName = TextComponent(
            TextModel().apply {
                setText(Network.current().name)
                setStyle(
                    TextStyle.TEXT_STYLE_TITLE_LARGE,
                    MNColor.grey_1,
                    TextStyle.TEXT_STYLE_TITLE_LARGE,
                    MNColor.textPrimaryColor
                )
            }
        ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)

        val socialGroupTagline = TextComponent(
            TextModel().apply {
                setText(Network.current().subtitle)
                setStyle(
                    TextStyle.TEXT_STYLE_BODY_REGULAR,
                    MNColor.grey_1,
                    TextStyle.TEXT_STYLE_BODY_REGULAR,
                    MNColor.textPrimaryColor
                )
            }
        ).setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withDefaultHorizontalMargins()

        // Components are added in this order: spacer, avatar, name, subtitle, so the warning box
        // from above sits before them.
        addBodyComponent(spaceSeparator, networkImage, socialGroupNameOrUserName, socialGroupTagline)

        // The invite button exists only when the user may invite to the network; the same check
        // sets the sign-out spacing below.
        if (User.current().canNetworkInvite()) {
            val inviteButton = ButtonComponent(ButtonModel().apply {
                componentStyle = FillThemeBoldButtonStyle()
                buttonText = MNString.fromStringRes(R.string.user_settings_invite_friends)
                horizontalAnchor = HorizontalAlignment.CENTER
                // Opens the current network's invite screen.
                setOnClickHandler { ExternalServiceHelper.invite() }
            })
            inviteButton.run {
                withTopMarginRes(R.dimen.t17)
                withDefaultHorizontalMargins()
            }
            addBodyComponent(inviteButton)
        }

        val signOutButton = ButtonComponent(ButtonModel().apply {
            componentStyle = WarningTextButtonStyle()
            buttonText = MNString.fromStringRes(R.string.title_conf_signout)
            horizontalAnchor = HorizontalAlignment.CENTER
            setOnClickHandler(SignOutButtonConsumer(this@SettingsRootFragment, this, 0))
        })
        signOutButton.run {
            // With the invite button above, sign-out gets spacing_xxlarge as its top margin;
            // without it, spacing_medium.
            val logOutButtonSpacing = iff(User.current().canNetworkInvite(), R.dimen.spacing_xxlarge, R.dimen.spacing_medium)
            withTopMarginRes(logOutButtonSpacing)
            withDefaultHorizontalMargins()
        }
        addBodyComponent(signOutButton)
        addBodyComponent(DividerComponent.spaceDivider40dp())
        // A screen view is sent at the end of every setup, after all components are added.
        LegacyAnalytics.sendGAScreen("Settings")
    }
}
