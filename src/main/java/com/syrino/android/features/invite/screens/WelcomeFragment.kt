/*
 * Shows a welcome modal to a user who was referred by someone else. It displays confetti, a
 * greeting that names the referrer, both people's avatars, a primary button and a "later" button.
 * The referrer is looked up again from User.current().referredBy on every access. The button label
 * and the greeting both change when private chat with the referrer is enabled. The primary button
 * always opens the referrer's profile, and the "later" button closes the modal. onCreate logs a
 * view event, and onSetupComponents clears the user's new-user flag before building the body.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.NavDestination
import com.syrino.android.app.navigation.NavRoute
import com.syrino.android.app.navigation.RoutingUtil
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import kotlin.jvm.JvmStatic
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Welcome fragment for invitee.
 *
 */
class WelcomeFragment : FullComponentFragment(),
    DisableSpaceContext
{
    //region DATA OBJECTS
    private val title = TitleComponent(TitleModel.createFor(this))
    private val bodyText = TextComponent(TextModel())
    private val stackedAvatar = StackedAvatarComponent(StackedAvatarModel())
    // The label is chosen when the fragment object is constructed, not when its components are set
    // up. Either label leads to the same click action.
    private val chatButton =
        LegacyButtonComponent.create(
            if (User.current().isPrivateChatEnabled(Companion.referrer)) R.string.onboarding_quick_start_message
            else R.string.welcome_cta_explore_network, ButtonStyle.FILL_NETWORK_NO_MARGINS)
    private val dismissButton =
        LegacyButtonComponent.create(R.string.later, ButtonStyle.OUTLINE_G5_TEXT_G3)
    //endregion

    //region LIFECYCLE
    override fun isPopupNavigation() = true

    // Always skipped on back; assignments are ignored
    override var isSkipOnBack : Boolean
        get() = true
        set(value) {}
    //endregion

    //region INITIALIZATION
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Sent once per onCreate, tagged with the current network's id.
        LegacyAnalytics.sendEvent(
            "viewed invitee welcome modal",
            "view",
            "modal",
            "viewed_invitee_welcome_modal",
            Network.current().id)
    }

    override fun onSetupComponents()
    {
        // Runs each time the components are set up, before anything is drawn.
        User.current().clearIsNewUser()

        withBodyBackgroundColor(ifDarkLight(MNColor.grey_8, MNColor.semantic_placeholder).get(this))

        title.apply {
            model.apply {
                setTitle(R.string.welcome_say_hello)
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
            }
            attachToFragment(this@WelcomeFragment)
        }

        // The confetti view covers the whole fragment as a foreground layer and starts animating
        // as soon as it is created.
        setCustomForeground(KonfettiView(requireContext()).startRainParty(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        bodyText.apply {
            // Uses the same private-chat check as the button label, so the text and the button
            // stay consistent. The referrer's full name is the format argument.
            model.text = MNString.fromStringRes(
                if (User.current().isPrivateChatEnabled(Companion.referrer)) R.string.welcome_message_private_chat
                else R.string.welcome_message,
                Companion.referrer.fullName)
            model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
            withTopMarginRes(R.dimen.live_preview_height)
            withHorizontalMarginsRes(R.dimen.margin_default_double)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }

        // The referrer's avatar is added first and the current user's second, and mirrorLayout
        // reverses their placement.
        stackedAvatar.model.apply {
            addAvatar(Companion.referrer.avatarUrl, StackedAvatarView.BorderStyle.WHITE)
            addAvatar(User.current().avatarUrl, StackedAvatarView.BorderStyle.WHITE)
            layout = StackedAvatarView.Layout.CIRCULAR
            spacing = StackedAvatarView.Spacing.TIGHT
            size = StackedAvatarView.Size.HUGE
            mirrorLayout = true
        }

        stackedAvatar.apply {
            withTopMarginRes(R.dimen.margin_normal)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }

        chatButton.apply {
            model.setOnClickHandler { onSendMessageClicked() }
            withTopMarginRes(R.dimen.margin_normal)
            withHorizontalMarginsRes(R.dimen.button_top_gap)
        }

        dismissButton.apply {
            // Themes the outline button with the current network.
            model.setThemeContext(Network.current())
            model.setOnClickHandler {
                // Close modal
                RoutingUtil.closePopupModal()
            }

            withBottomMarginRes(R.dimen.live_preview_height)
            withTopMarginRes(R.dimen.margin_small)
            withHorizontalMarginsRes(R.dimen.button_top_gap)
        }

        addBodyComponent(bodyText)
        addBodyComponent(stackedAvatar)
        addBodyComponent(chatButton)
        addBodyComponent(dismissButton)
    }
    //endregion

    //region EVENT HANDLING
    private fun onSendMessageClicked()
    {
        // Send user to the referrer's profile
        val targetFacetId = Network.current().hybridHomeFacet

        // Opens the referrer's profile at the network's hybrid home facet as a route that expects
        // a result.
        val context = NavRoute.build(
            NavDestination.PROFILE,
            Companion.referrer,
        ).targetFacetId(targetFacetId).forResult(true)

        RoutingUtil.openRoute(requireContext(), context)
    }
    //endregion

    companion object
    {
        // A getter with no backing field, so each use calls User.current() again instead of
        // caching the referrer.
        @JvmStatic
        internal val referrer : PersonThinData
            get() = User.current().referredBy

        // Needs no arguments, because everything shown comes from the current user and network.
        @JvmStatic
        fun create() = WelcomeFragment()
    }
}
