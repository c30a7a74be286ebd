/*
 * Builds the about screen for a space from a fixed set of components held as fields: a header,
 * hero texts, an action area with two buttons and two extra text lines, and optional cards for
 * details, settings and pinned welcome posts. onSetupComponents must run first, because it adds
 * the hero and action components and sets their default visibility. It then picks the button setup
 * from the space's privacy value, membership and host status. The setup methods only change the
 * models of those shared fields and mark them dirty, so each call overwrites what earlier calls
 * set. Subclasses supply the space and call setupHeader and the add-card methods.
 */
package com.syrino.android.ui.fragments

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

@SuppressLint("WrongConstant")
abstract class BaseAboutFragment<T : BaseAboutFragment<T>> : BaseInfoFragment<T>()
{
    companion object
    {
        // Argument key named "space".
        const val ARGUMENT_SPACE = "space"
        // Filter passed with the space id to PinnedFeedQuery when loading pinned welcome posts.
        const val WELCOME_POSTS_FILTER = "welcome"
    }

    /**
     * Every method reads this value, so it must be available before onSetupComponents or any setup
     * or add method runs.
     */
    abstract val space : AboutSpace

    /**
     * Both onSetupComponents and setupHeader go through headerLazy.value, so they configure the
     * same instance, which is created on first access.
     */
    private val headerLazy = lazy {
        DynamicTitleHeaderComponent(DynamicTitleHeaderModel())
    }

    /**
     * This bottom margin is the default gap below the hero text; setSubText moves it to subText
     * whenever a subtext is shown.
     */
    private val introText = TextComponent(TextModel()).apply {
        model.setStyle(TextStyle.TEXT_STYLE_3_BLACK_REGULAR)
        withBottomMarginRes(R.dimen.spacing_semi_medium)
    }
    private val subText = TextComponent(TextModel()).apply {
        model.setStyle(TextStyle.TEXT_STYLE_3_GREY_5_REGULAR)
    }
    /**
     * The container and the four components below are added to the hero only when the screen is
     * not in lite mode; onSetupComponents shows the primary button and hides the other three.
     */
    private val actionContainer = ContainerComponent.create()
    private val primaryButton = LegacyButtonComponent(LegacyButtonModel())
        .setStyle(ButtonStyle.FILL_SPACE)
    private val pendingInviteText = TextComponent(TextModel()).apply {
        model.setStyle(TextStyle.SUBTEXT_GREY_1)
    }
    private val secondaryText = TextComponent(TextModel()).apply {
        model.setStyle(TextStyle.TEXT_STYLE_3_SPACE_REGULAR)
    }
    private val secondaryButton = LegacyButtonComponent(LegacyButtonModel())
        .setStyle(ButtonStyle.OUTLINE_SPACE)

    /**
     * Link codes are rows: 0 is space info, 1 is member count, 2 is company website and 3 is
     * location, and rows appear in argument order. For example addAboutCard(true, 1, 0) adds the
     * member count row above the info row. Unknown codes add nothing, and a repeated code adds its
     * row twice. The card is returned so callers can add further children.
     */
    fun addAboutCard(allowClick : Boolean, vararg links : Int) : ContainerComponent
    {
        val container = addCardedComponent(resolveString(R.string.about_this_space, space.siloName))
        for (link in links)
        {
            when (link)
            {
                // Space info
                0 ->
                {
                    // A Network gets no info row; other spaces show their info text next to the
                    // avatar of Network.intermediate(true).
                    if (space !is Network)
                    {
                        container.addChild(LinkComponent(
                            LinkModel()
                                .setTitle(space.buildInfoText())
                                .setThemeContext(space)
                                .setAvatarSize(1)
                                .setLeftAvatarUrl(Network.intermediate(true).lightAvatarUrl)
                        ).withDefaultHorizontalMargins())
                    }
                }
                // Member count
                1 ->
                {
                    // The member list opens only outside external onboarding, for public spaces or
                    // members, and when a SolmeBex has its member list feature enabled; spaces
                    // that are not SolmeBex count as enabled.
                    val enabled = !ExternalOnboarding.isActive && (space.isPublic || space.isMember) &&
                        ((space as? SolmeBex)?.memberListFeature?.isEnabled ?: true)

                    // The click handler checks enabled again, so a row marked disabled does
                    // nothing when tapped.
                    container.addChild(LinkComponent(
                        LinkModel()
                            .setLeftIconPerson()
                            .setTitle(space.buildMemberCountText())
                            .setRightIconChevronForward()
                            .setThemeContext(space)
                            .markEnabled(enabled)
                            .setOnClickHandler { _ ->
                                if (enabled)
                                {
                                    FragmentNavigator.showFragment(SpaceMembersFragment.create(OwnableSpace.get(space.id)))
                                }
                            }
                    ).withDefaultHorizontalMargins())
                }
                // Company website
                2 ->
                {
                    // The row is added only when allowClick is true, so markEnabled below always
                    // receives true.
                    if (space.companyUrl.isNotBlank() && allowClick) {
                        container.addChild(LinkComponent(
                            LinkModel()
                                .setLeftIconLink()
                                .setRightIconChevronForward()
                                .markEnabled(allowClick)
                                .setTitle(R.string.company_website)
                                .setThemeContext(space)
                                .setOnClickHandler { _ -> UrlUtil.handleUrl(space.companyUrl) }
                        ).withDefaultHorizontalMargins())
                    }
                }
                // Location
                3 ->
                {
                    // Gated by the current network's LOCATION flag rather than by the space
                    // itself; the row has no click handler.
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                        if (space.location.isNotBlank()) {
                            container.addChild(LinkComponent(
                                LinkModel()
                                    .setLeftIconLocation()
                                    .setTitle(space.location)
                            ).withDefaultHorizontalMargins())
                        }
                    }
                }
            }
        }
        return container
    }

    /**
     * Returns without adding a card unless the space is an OwnableSpace, OwnableSpace.get finds
     * it, the screen is not in lite mode and the viewer is a member. Every member who passes these
     * checks gets the notification settings row, and only hosts or moderators also get the group
     * management row.
     */
    fun addManageCard()
    {
        val ownableSpace = space as? OwnableSpace ?: return

        val spaceContext = OwnableSpace.get(ownableSpace.id) ?: return

        if (isLiteVersion()) return

        // If the member is viewing an unentered space, there is no
        // need to show any AboutPage management options.
        if (!isMember()) return

        val container = addCardedComponent(R.string.settings)

        // Everyone has access to notification settings.
        container.addChild(LinkComponent(
            LinkModel()
                .setTitle(R.string.notification_settings)
                .setLeftIconSettings()
                .setThemeContext(space)
                .setRightIconChevronForward()
                .setOnClickHandler { _ ->
                    FragmentNavigator.showFragment(SpaceNotificationSettingsFragment.newInstance(spaceContext))
                }
        ).withDefaultHorizontalMargins())

        // Check if we have access to group management.
        // Only owners and moderators have access to group management.
        if (spaceContext.isHostOrModerator())
        {
            // The row title comes from the space context, so its wording follows the space rather
            // than a fixed string.
            container.addChild(LinkComponent(
                LinkModel()
                    .setTitle(spaceContext.groupManagementTitle)
                    .setLeftIconSettings()
                    .setThemeContext(space)
                    .setRightIconChevronForward()
                    .setOnClickHandler { _ ->
                        FragmentNavigator.showFragment(GroupSettingsFragment.newInstance(spaceContext.id))
                    }
            ).withDefaultHorizontalMargins())
        }
    }

    /**
     * In lite mode it returns a fresh empty container that is never added to the body. Otherwise
     * the card is added to the body at once and hidden later if content cannot be seen, the feed
     * call fails or no posts come back.
     */
    fun addWelcomePostsCard(): ContainerComponent
    {
        if(isLiteVersion()) return ContainerComponent.create()
        val card = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)
            .withTopPaddingRes(R.dimen.spacing_medium)
        val recycler = RecyclerComponent(RecyclerModel())
        // The network welcome title is used only for a NetworkAboutSpace when the current network
        // has the WELCOME_CHECKLIST flag; every other case uses the group title.
        val sectionTitle = if (space is NetworkAboutSpace && Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)) R.string.welcome_to_network else R.string.welcome_to_group
        card.addChild(TextComponent.create(sectionTitle, TextStyle.TEXT_STYLE_2_GREY_1_BOLD).withLeftMarginRes(R.dimen.spacing_large))
        card.addChild(recycler)
        addBodyComponent(card)
        // The card is already in the body, so hiding it here keeps its place in the layout but
        // makes it invisible.
        if (!canSeeSpaceContent())
        {
            card.model.gone()
        }
        else
        {
            // The load runs asynchronously, so the card shows its title and an empty list until a
            // callback either fills the recycler or hides the card.
            NetworkPresenter.getFeedForAboutPage(
                this,
                PinnedFeedQuery.create(space.id, WELCOME_POSTS_FILTER),
                { posts ->
                    // Fill the list with the pinned welcome posts, hide the card when there are none
                    if (posts.isEmpty()) card.model.gone() else recycler.model.setItems(posts).markDirty()
                },
                { card.model.gone() }
            )
        }
        return card
    }

    /**
     * True only inside the current network for a member or a public space. For example, a
     * logged-out user on a public space gets false, because isOutsideOfNetwork is true.
     */
    fun canSeeSpaceContent(): Boolean
    {
        return !isOutsideOfNetwork() && (isMember() || space.isPublic)
    }

    /**
     * show() is needed because onSetupComponents leaves the secondary button hidden; the click
     * opens the request form for this space.
     */
    fun showRequestButton(isPrimaryButton: Boolean)
    {
        (if (isPrimaryButton) primaryButton else secondaryButton).model
            .setTitle(R.string.request_invite)
            .setOnClickHandler { _ -> FragmentNavigator.showFragment(RequestInviteFragment.newInstance(space)) }
            .show()
            .markDirty()
    }

    /**
     * For a Network, membership means being inside the current network while logged in; any other
     * space uses its own isMember flag.
     */
    fun isMember(): Boolean
    {
        return if (space is Network)
        {
            !isOutsideOfNetwork()
        }
        else
        {
            space.isMember
        }
    }

    fun isOutsideOfNetwork(): Boolean
    {
        // && binds tighter than ||, so this is true when logged out, or when the space is a
        // Network whose id differs from the current network's, or during external onboarding. A
        // non-Network space is never outside unless one of the other two holds.
        return !AppSession.isLoggedIn || space is Network && space.id != Network.current().id || ExternalOnboarding.isActive
    }

    /**
     * Like the other setup*Button methods, it sets only the title and click handler and does not
     * call show, relying on the visibility set earlier.
     */
    fun setupJoinButton()
    {
        primaryButton.model
            .setTitle(R.string.i_am_a_member)
            .setOnClickHandler { _ -> FragmentNavigator.showFragment(InviteFragment.createForSpace(space.id)) }
            .markDirty()
    }

    fun setupInviteRequestButton()
    {
        // Opens the request-to-join tab of the invite web UI for this space.
        primaryButton.model
            .setTitle(R.string.invite_requests)
            .setOnClickHandler { _ -> WebUiNavigator.inSpace(OwnableSpace.get(space.id)).invite(WebUrls.InviteTab.REQUEST_TO_JOIN_TAB).show() }
            .markDirty()
    }

    fun setupManageButton()
    {
        // Hosts see a manage-group title and everyone else a switch-networks title; both open
        // ManageSpaceFragment.
        primaryButton.model
            .setTitle(if (User.current().isHost) R.string.manage_group else R.string.switch_networks)
            .setOnClickHandler { _ -> FragmentNavigator.showFragment(ManageSpaceFragment.newInstance(space)) }
            .markDirty()
    }

    fun setupPendingRequestState()
    {
        // Returns without changes unless the space is an OwnableSpace that OwnableSpace.get
        // resolves; the subtext is set only after both checks pass.
        val ownableSpace = space as? OwnableSpace ?: return

        val spaceContext = OwnableSpace.get(ownableSpace.id) ?: return

        setSubText(resolveString(R.string.label_about_requested_invite, space.name, space.siloName))

        val solmeBex = space as? SolmeBex

        val buttonComponent = primaryButton
        val pendingComponent = pendingInviteText

        // Only a SolmeBex with a pending request shows the moderation note in place of the button;
        // every other space takes the else branch and gets the submitted-request button.
        if (solmeBex?.hasPendingInviteRequest() == true)
        {
            pendingComponent.model.setStyle(TextStyle.SUBTEXT_GREY_1)
                .setText(resolveString(R.string.label_about_pending_invite_request_requires_moderation, resolveString(R.string.label_host_singular)))
                .setOnClickHandler { _ -> }
                .show()
            buttonComponent.model.gone()
        }
        else
        {
            buttonComponent.model
                .setTitle(R.string.submitted_request)
                .setOnClickHandler { _ -> FragmentNavigator.showFragment(RequestInviteFragment.newInstance(spaceContext)) }
                .show()
            pendingComponent.model.gone()
        }

        // Both models are marked dirty whichever branch ran, since each branch changes the
        // visibility of both.
        buttonComponent.model.markDirty()
        pendingComponent.model.markDirty()
    }

    /**
     * The header and the two hero texts are added before the lite check, so lite mode shows only
     * those three and no action area.
     */
    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // In popup navigation the dialog's own title is removed, leaving the header as the
        // screen's title.
        if (isPopupNavigation())
        {
            FullScreenContainerDialog.getInstance()?.removeTitleComponent()
        }
        setSpecialHeaderComponent(headerLazy.value)
        addHeroComponent(introText)
        addHeroComponent(subText)
        if (isLiteVersion()) return

        addHeroComponent(actionContainer)
        actionContainer.addChild(primaryButton)
        primaryButton.model.setThemeContext(space)
        pendingInviteText.model.setThemeContext(space)
        secondaryText.model.setThemeContext(space)
        actionContainer.addChild(pendingInviteText)
        actionContainer.addChild(secondaryText)
        pendingInviteText.model.gone()
        secondaryText.model.gone()
        actionContainer.addChild(secondaryButton)
        secondaryButton.model.setThemeContext(space)
        primaryButton.model.show()
        secondaryButton.model.gone()

        // Read once and shared by the privacy branches below.
        val hasHostStatus = User.current().isHost
        // A privacy value not listed here leaves the primary button visible with no title or
        // handler set by this method.
        when (space.privacy)
        {
            "public" ->
            {
                // Members get the join button. The two later branches both call setupManageButton,
                // so host status does not matter here, and a non-member viewing a public Network
                // keeps the default button.
                if (isMember())
                {
                    setupJoinButton()
                }
                else if (hasHostStatus && space !is Network)
                {
                    setupManageButton()
                }
                else if(space !is Network)
                {
                    setupManageButton()
                }
            }
            "secret" ->
            {
                if (isMember())
                {
                    // Secret members who cannot invite get an explanatory subtext and no button.
                    if (space.canInvite)
                    {
                        setupJoinButton()
                    }
                    else
                    {
                        setSubText(R.string.secret_spaces_cannot_invite_description)
                        primaryButton.model.gone()
                    }
                }
                else if (hasHostStatus)
                {
                    setupManageButton()
                    setSubText(R.string.host_cannot_join_spaces)
                }
                else
                {
                    // Non-member, non-host viewers get a notice; only a Network offers a request
                    // button, and it uses the primary slot.
                    setSubText(resolveString(R.string.label_about_unentered_secret_group_notification, space.name, space.siloName))
                    if (space is Network)
                    {
                        showRequestButton(true)
                    }
                    else
                    {
                        primaryButton.model.gone()
                    }
                }
            }
            "private" ->
            {
                if (isMember())
                {
                    // Private members who cannot invite get a notice and a button to the
                    // request-to-join tab.
                    if (space.canInvite)
                    {
                        setupJoinButton()
                    }
                    else
                    {
                        setSubText(resolveString(R.string.label_about_unentered_private_group_notification, space.name, space.siloName))
                        setupInviteRequestButton()
                    }
                }
                else if (hasHostStatus)
                {
                    setupManageButton()
                    setSubText(R.string.host_cannot_join_spaces)
                }
                else
                {
                    // The pending-request state fills the primary slot, and a Network also gets
                    // the request button in the secondary slot.
                    setupPendingRequestState()
                    if (space is Network)
                    {
                        showRequestButton(false)
                    }
                }
            }
            "paid" ->
            {
                // Either failed lookup returns from onSetupComponents; since this branch is the
                // last step, only the paid setup is skipped.
                val ownableSpace = space as? OwnableSpace ?: return

                val spaceContext = OwnableSpace.get(ownableSpace.id) ?: return

                if (isMember())
                {
                    if (space.canInvite)
                    {
                        setupJoinButton()
                    }
                    else
                    {
                        setupInviteRequestButton()
                    }
                }
                else if (hasHostStatus)
                {
                    setupManageButton()
                    setSubText(R.string.host_cannot_join_spaces)
                }
                else if (spaceContext.suggestedPlan.isEmpty())
                {
                    primaryButton.model.setTitle(R.string.i_have_join_link)
                    primaryButton.setStyle(ButtonStyle.OUTLINE_G6_FILL)
                }
                else if(!Network.intermediate(true).canPurchaseDigitalPlans() && spaceContext.suggestedPlan.isPaid()) {
                    val plan = spaceContext.suggestedPlan
                    primaryButton.model.gone()
                    pendingInviteText.model.setStyle(TextStyle.TEXT_STYLE_2_SPACE_BOLD)
                        .setText(
                            resolveString(
                                R.string.live_to_purchase_hint,
                                if (plan.isOneTimePurchase()) resolveString(R.string.one_time_purchase_capital).lowercase()
                                else resolveString(R.string.manage_monthly_subscription).lowercase()
                            )
                        ).show()
                    secondaryText.model
                        .setText(
                            resolveString(
                                R.string.warning_mixed_purchase,
                                if (plan.isOneTimePurchase())
                                    resolveString(R.string.one_time_purchase_capital).lowercase()
                                else
                                    resolveString(R.string.manage_monthly_subscription).lowercase()
                            )
                        )
                        .show()
                }
                else
                {
                    // In every other case the button text comes from PaymentUtils for this space,
                    // and the button opens the purchase screen.
                    val paidButtonText = PaymentUtils.getSpacePaidButtonText(spaceContext)
                    primaryButton.model
                        .setTitle(paidButtonText)
                        .setOnClickHandler { _ -> FragmentNavigator.showFragment(SpacePurchaseFragment.newInstance(spaceContext)) }
                }
            }
            else -> {}
        }
    }

    /**
     * Resolves the string resource and passes it to the String overload, so the same margin rules
     * apply.
     */
    fun setSubText(@StringRes textResourceId: Int) = setSubText(resolveString(textResourceId))

    /**
     * privacyBadge defaults to null, so callers can pass only the status badge; the header title,
     * image, avatar and hero intro text all come from the space.
     */
    fun setupHeader(statusBadge: BadgeModel?, privacyBadge: BadgeModel? = null)
    {
        val videoUrl = space.headerVideo
        // The play icon and the image click listener both depend on a non-empty header video URL,
        // so an empty URL leaves the image without a listener.
        val showPlayIcon = videoUrl.isNotEmpty()
        headerLazy.value.model.apply {
            setTitle(space.name)
            setImageUrl(viewContext, space.headerImageUrl)
            setThemeContext(space)
            showPlayIcon(showPlayIcon)
            withBottomBadge(statusBadge)
            withTopBadge(privacyBadge)
        }

        if (space !is Network)
        {
            // MideTec show the current network's name for their collection as context, and
            // other non-network spaces show their silo name; a Network gets no context line.
            val context: MNString = when (space) {
                is SolmeBex -> Network.current().getSolmeBexCollectionName((space as SolmeBex).collectionId).toMNString()
                else -> space.siloName
            }
            // The context text is resolved against viewContext before being set on the header.
            headerLazy.value.model.setContext(context.get(viewContext))
        }

        if (showPlayIcon)
        {
            headerLazy.value.setImageClickListener {
                FragmentNavigator.showFragment(SlideshowFragment.newInstance(videoUrl))
            }
        }

        headerLazy.value.model.withAvatarUrl(space.lightAvatarUrl)

        introText.model.setText(space.subtitle)
    }

    //set null to hide
    fun setSubText(text: String?)
    {
        val textComponent = subText
        val introTextComponent = introText

        // A null or empty value hides subText and gives the intro text back its bottom gap.
        // Otherwise the intro gap is zeroed and subText carries it, so the spacing always sits
        // below whichever text is last.
        if (text.isNullOrEmpty())
        {
            introTextComponent.withBottomMarginRes(R.dimen.spacing_semi_medium)
            textComponent.model.gone()
        }
        else
        {
            introTextComponent.withBottomMarginRes(R.dimen.spacing_zero)
            textComponent.withBottomMarginRes(R.dimen.spacing_semi_medium)
                .model
                .show()
                .setText(text)
        }
    }
}
