/*
 * Shows a full-screen popup celebrating that a referred member has joined. It reads the member
 * from its arguments and builds a header with the member's name, avatar and an action button, with
 * confetti drawn over everything. When rewards are on for the current network, it adds either an
 * ambassador status card or a referral link label, followed by a card holding the clipboard field.
 * Two lazily read flags drive these choices and the paddings and card styles: rewards for the
 * network and ambassador status for the current user. onCreate logs a view and requests the
 * referral link, onSetupComponents assembles the tree, and onDetach clears the user's new-level
 * marker.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import invite.ReferredUserJoinedHandler
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.io.Serializable

@StabilityInferred(parameters = 0)
class ReferredUserJoinedFragment : FullComponentFragment(), DisableSpaceContext {
    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    private val nameTextComponent: TextComponent = TextComponent(TextModel())
    private val avatarComponent: StackedAvatarComponent = StackedAvatarComponent(StackedAvatarModel())
    private val rewardStatusComponent: RewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val dividerComponent: DividerComponent = DividerComponent.separator(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder), false)
    private val nextLevelTextComponent: TextComponent = TextComponent(TextModel())
    private val linkLabelComponent: TextComponent = TextComponent(TextModel())
    /**
     * Visible within the module rather than private; here its model is only themed and placed, and
     * its text is never set.
     */
    internal val clipboardComponent: ClipboardFieldComponent = ClipboardFieldComponent(ClipboardFieldModel())

    /**
     * Assigned in onSetupComponents because its label depends on newUser, which needs the
     * arguments; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var actionButtonComponent: LegacyButtonComponent

    private val headerContainer: ContainerComponent = ContainerComponent.create()
    private val ambassadorCard: ContainerComponent = ContainerComponent.createWhiteCard()
    private val contentCard: ContainerComponent = ContainerComponent.createWhiteCard()

    /**
     * Read once on first use; a missing arguments bundle or key gives null, which the cast to the
     * non-null type rejects with an exception, so instances must come from create.
     */
    internal val newUser: MemberData by lazy {
        arguments?.getSerializable(KEY_USER) as MemberData
    }

    /**
     * Cached on first access for the fragment's lifetime, so later changes to the current network
     * do not alter a layout already built.
     */
    private val isRewardsEnabled: Boolean by lazy {
        Network.current().isRewardsEnabled
    }

    /**
     * Cached like isRewardsEnabled; it decides paddings, card style and whether the ambassador
     * card is filled and shown.
     */
    private val isAmbassadorEnabled: Boolean by lazy {
        User.current().isAmbassador
    }

    /**
     * The getter returns true whatever is assigned, since the setter discards its value.
     */
    override var isSkipOnBack: Boolean
        get() = true
        set(value) {}
    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on every creation, including re-creation after a configuration change, tagged with
        // the current network's id.
        LegacyAnalytics.sendEvent("viewed invite accepted modal",
                                  "view", "modal",
                                  "viewed_invite_accepted_modal",
                                  Network.current().id)

        // The referral link for the current network is passed to a ReferredUserJoinedHandler built
        // with this fragment and selector 0; the same handler class with selector 1 serves the
        // action button below.
        NetworkPresenter.getReferralLink(this, Network.current().id, ReferredUserJoinedHandler(this, 0) as MNConsumer<ReferralLinkData>, {
        })
    }

    override fun onDetach() {
        // Cleared before super.onDetach so the new-level state is reset whenever the popup leaves
        // its host.
        User.current().clearAmbassadorNewLevelReached()
        super.onDetach()
    }

    override fun onSetupComponents() {
        withBodyBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))
        withFooterBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))

        // Label choice: the private-chat text when the current user can privately chat with the
        // new member, otherwise the reward text. It must exist before the click handler and header
        // children are set below.
        actionButtonComponent = LegacyButtonComponent.create(MNString.fromStringRes(if (User.current().isPrivateChatEnabled(newUser)) R.string.refer_modal_join_private_chat else R.string.refer_modal_reward),
                                                       ButtonStyle.FILL_NETWORK_NO_MARGINS)

        titleComponent.model
                .setTitle(MNString.fromStringRes(R.string.refer_modal_congratulations, newUser.firstName))
                .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        // Attached only after the title and colour style are set on its model.
        titleComponent.attachToFragment(this)

        // The confetti view is started and then laid over the whole fragment at full width and
        // height as a custom foreground.
        val viewKonfettiCelebration = nl.dionsegijn.konfetti.xml.KonfettiView(requireContext())
        viewKonfettiCelebration.startRainParty()
        setCustomForeground(viewKonfettiCelebration, MATCH_PARENT, MATCH_PARENT)

        if (isAmbassadorEnabled) {
            ambassadorCard.apply {
                withHorizontalPaddingRes(R.dimen.margin_small_3)
                withVerticalPaddingRes(R.dimen.list_creator_content_inset)
                withBottomMarginRes(R.dimen.margin_medium_1)
            }
        }

        contentCard.apply {
            withHorizontalPaddingRes(R.dimen.margin_small_1)
            // Ambassador users get a larger top padding and a CARD style; others get the smaller
            // padding and no card style.
            withTopPaddingRes(if (isAmbassadorEnabled) R.dimen.margin_small_2 else R.dimen.margin_small_1)
            withBottomPaddingRes(R.dimen.margin_small_4)
            withBottomMarginRes(R.dimen.margin_large)
            setStyle(if (isAmbassadorEnabled) ContainerComponent.Style.CARD else ContainerComponent.Style.NONE)
        }

        headerContainer.apply {
            withHorizontalPaddingRes(R.dimen.margin_medium_3)
            // Without ambassador status, a dedicated referral header padding is used instead of
            // the medium one.
            withTopPaddingRes(if (isAmbassadorEnabled) R.dimen.margin_medium_5 else R.dimen.referral_header_top_padding)
            withBottomPaddingRes(R.dimen.margin_medium_5)
        }
        nameTextComponent.model.setText(MNString.fromStringRes(R.string.refer_modal_user_name_example, newUser.fullName))
        nameTextComponent.model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
        nameTextComponent.horizontalAlignment = 1
        avatarComponent.model.addAvatar(newUser.avatarUrl,
                                         StackedAvatarView.BorderStyle.NONE
        )
        avatarComponent.model.size = StackedAvatarView.Size.HUGE
        avatarComponent.horizontalAlignment = 1
        // Less vertical margin around the avatar for ambassadors, leaving room for the extra
        // status card.
        avatarComponent.withVerticalMarginRes(if (isAmbassadorEnabled) R.dimen.margin_small_3 else R.dimen.margin_medium_6)
        actionButtonComponent.model.setOnClickHandler(ReferredUserJoinedHandler(this, 1) as MNConsumer<LegacyButtonModel>)

        linkLabelComponent.model.setText(R.string.referral_link)
        linkLabelComponent.model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
        linkLabelComponent.horizontalAlignment = 1
        clipboardComponent.model.apply {
            setThemeContext(Network.current())
            onAfterCopied = MNAction {
            }
        }
        if (isAmbassadorEnabled) {
            // One dimension sets both the divider width and the reward status size so the two line
            // up.
            val width = MNDimen.fromDimensionRes(R.dimen.margin_small_3_5)
            dividerComponent.model.setWidth(width)
            rewardStatusComponent.model.size = width
            rewardStatusComponent.model.setOnClickHandler {
            }
            nextLevelTextComponent.model
                .setText(
                    User.current().nextAmbassadorLevel.let {
                        // With a next level, the plural form is keyed on its minimumReferral and
                        // filled with the level name and that count: a minimumReferral of 3
                        // selects the form for 3 and inserts the name and 3. Without one, a
                        // keep-going message is shown.
                        if (!it.isEmpty) {
                            MNString.fromPluralStringRes(R.plurals.ambassador_status_next_level_goal_description,
                                                         it.minimumReferral,
                                                         it.name,
                                                         it.minimumReferral)
                        } else {
                            MNString.fromStringRes(R.string.congratulations_keep_going)
                        }
                    }
                )
            nextLevelTextComponent.model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
            nextLevelTextComponent.horizontalAlignment = 1
            nextLevelTextComponent.withTopMarginRes(R.dimen.margin_small_4)
            nextLevelTextComponent.withHorizontalMarginsRes(R.dimen.margin_small_3)
        }

        // Children are added in display order: name, then avatar, then action button.
        headerContainer.addChild(nameTextComponent)
        headerContainer.addChild(avatarComponent)
        headerContainer.addChild(actionButtonComponent)

        addBodyComponent(headerContainer)

        // With rewards off, only the header appears. Otherwise ambassadors get the status card,
        // and others get a link label with a white or placeholder field background. In both cases
        // the clipboard field follows inside contentCard.
        if (isRewardsEnabled) {
            if (isAmbassadorEnabled) {
                ambassadorCard.apply {
                    addChild(rewardStatusComponent)
                    addChild(dividerComponent)
                    addChild(nextLevelTextComponent)
                }
                addBodyComponent(ambassadorCard)
            } else {
                clipboardComponent.model.apply {
                    fieldBackgroundColor = MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
                    // Marks the model changed after its background is replaced inside apply.
                    markDirty()
                }
                addBodyComponent(linkLabelComponent)
            }
            contentCard.addChild(clipboardComponent)

            addBodyComponent(contentCard)
        }
    }

    companion object {
        private const val KEY_USER = "user"

        fun create(newUser: MemberData): ReferredUserJoinedFragment {
            val fragment = ReferredUserJoinedFragment()
            // Reuses any arguments bundle already present, though a new fragment normally has
            // none.
            val arguments = fragment.arguments ?: Bundle()
            // Each entry is stored as a Serializable under its key. This is where newUser later
            // reads KEY_USER back, so the key and type must stay in step with that lazy property.
            val args = linkedMapOf<String, Any>(KEY_USER to newUser)
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
