package com.syrino.android.features.invite.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import callbacks.DispatchConsumer
import invite.InviteFragmentAction
import invite.InviteFragmentHandler
import invite.InviteSpaceSupplier
import timber.log.Timber

/**
 * Invite screen of a space: the referral link to copy, the member's ambassador reward status, and
 * buttons that invite through phone contacts, email, an at-mention, SMS or any sharing app.
 */
@Suppress("UNCHECKED_CAST")
class InviteFragment : FullComponentFragment(), DisableSpaceContext
{
    //region FIELDS
    /**
     * The space invited to; an id that resolves to no valid space falls back to the current
     * network.
     */
    val space: OwnableSpace by lazy(InviteSpaceSupplier(this, 0) as () -> OwnableSpace)

    /**
     * The "space" argument, or the current network's id when none was given.
     */
    val spaceId: Long by lazy(InviteSpaceSupplier(this, 1) as () -> Long)

    /**
     * Empty until the server returns the link for this space.
     */
    var referralLink: String = String.empty()

    /**
     * The formatted message that SMS and share send; rebuilt once the referral link arrives.
     */
    var shareMessage: MNString = MNString.EMPTY

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val linkLabelComponent = TextComponent(TextModel())
    private val requestsLinkComponent = TextComponent(TextModel())
    private val linkCard = ContainerComponent.createWhiteCard()
    private val buttonsCard = ContainerComponent.createWhiteCard()
    //endregion

    override fun isPopupNavigation(): Boolean = true

    //region INITIALIZATION
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // super.onCreate has to run first, before the fragment starts its request.
        super.onCreate(savedInstanceState)

        // Built now with the still empty link, so SMS and share always have a message; it is
        // rebuilt once the link arrives.
        shareMessage = buildShareMessage(withPlainText = false)
        // The link lands in the clipboard field and the share message through the handler's
        // mode 0; on failure the screen keeps the empty link.
        NetworkPresenter.getReferralLink(this, spaceId, InviteFragmentHandler(this, 0) as MNConsumer<ReferralLinkData>, MNConsumer {
            Timber.w("Referral link failed: %s", it)
        })
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))

        titleComponent.apply {
            model.apply {
                setTitle(R.string.invite_capitalize)
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            }
            attachToFragment(this@InviteFragment)
        }

        // Reward status shows only where the network runs rewards and the member is an
        // ambassador; tapping it opens the level list.
        if (Network.current().isRewardsEnabled && User.current().isAmbassador)
        {
            rewardStatusComponent.model.setOnClickHandler(InviteFragmentHandler(this, 2) as MNConsumer<RewardStatusModel>)
            rewardStatusComponent.withBottomMarginRes(R.dimen.margin_medium_1)
            addBodyComponent(rewardStatusComponent)
        }

        linkLabelComponent.model.setText(R.string.referral_link)
        linkLabelComponent.model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
        clipboardComponent.model.apply {
            // Setup can run before the server replies; the field then starts empty until the
            // handler's mode 0 fills it.
            textToCopy = referralLink
            // Copying the link counts as a share of the space.
            onAfterCopied = InviteFragmentAction(this@InviteFragment, 1)
        }
        linkCard.apply {
            withHorizontalPaddingRes(R.dimen.margin_small_1)
            withVerticalPaddingRes(R.dimen.margin_small_1)
            withBottomMarginRes(R.dimen.margin_medium_1)
            addChild(linkLabelComponent)
            addChild(clipboardComponent)
        }
        addBodyComponent(linkCard)

        buttonsCard.apply {
            // Modes 3 to 7 pick the handler branch for each invite route, so each row's mode must
            // stay matched to its title.
            addChild(inviteButton(R.string.invite_from_contacts, 3))
            addChild(inviteButton(R.string.invite_via_email, 4))
            addChild(inviteButton(R.string.invite_via_at_mention, 5))
            addChild(inviteButton(R.string.invite_via_sms, 6))
            addChild(inviteButton(R.string.share_via, 7))
            withBottomMarginRes(R.dimen.margin_medium_1)
        }
        addBodyComponent(buttonsCard)

        // Only hosts handle the requests to join the space.
        if (space.isHost)
        {
            requestsLinkComponent.model.apply {
                setText(R.string.invite_view_requests)
                setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
                setOnClickHandler(InviteFragmentHandler(this@InviteFragment, 8) as MNConsumer<TextModel>)
            }
            requestsLinkComponent.withBottomMarginRes(R.dimen.margin_large)
            addBodyComponent(requestsLinkComponent)
        }
    }

    /**
     * One invite row; its tap goes to the handler branch of [mode].
     */
    private fun inviteButton(title: Int, mode: Int): NavigationButtonComponent
    {
        // Every row gets its own handler instance; only the mode tells the rows apart.
        return NavigationButtonComponent.forInvite().apply {
            model.setTitle(title)
            model.setOnClickHandler(InviteFragmentHandler(this@InviteFragment, mode) as MNConsumer<NavigationButtonModel>)
        }
    }
    //endregion

    //region INVITING
    /**
     * The invite text with the space name and the referral link; the plain-text form is for
     * email, the other for SMS and sharing apps.
     */
    fun buildShareMessage(withPlainText: Boolean): MNString
    {
        // referralLink is read when this runs, so a message built before the link arrives carries
        // an empty link.
        return MNString.fromStringRes(
            if (withPlainText) R.string.invite_share_message_plain else R.string.invite_share_message,
            space.name,
            referralLink)
    }

    /**
     * Reads the phone contacts once the contacts permission is granted: [onSuccess] gets them as
     * an ArrayList of ContactBody without duplicate numbers and sorted by name, [onError] any
     * failure of the read.
     */
    fun importContacts(onError: MNConsumer<Throwable>, onSuccess: MNConsumer<*>)
    {
        // Contacts are read only after the permission request is answered; both callbacks are
        // handed to the dispatcher's mode 18, which gets the result.
        DevicePermissionHandler.handlePermission(
            DispatchConsumer(this, onError, 18, onSuccess) as MNConsumer<Boolean>,
            DevicePermissionHandler.Permission.CONTACTS)
    }
    //endregion

    companion object
    {
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment
        {
            val fragment = InviteFragment()
            // A new fragment normally has no arguments, so this usually starts a fresh Bundle.
            val arguments = fragment.arguments ?: Bundle()
            // Stored as a Serializable under "space"; when the key is missing, spaceId falls back
            // to the current network.
            arguments.putSerializable("space", spaceId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
