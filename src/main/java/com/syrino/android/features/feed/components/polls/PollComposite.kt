/*
 * Builds a feed or detail card for a poll and submits the user's vote. onSetupComponents creates
 * and inflates each child component once. onPopulateView clears the container and re-adds the
 * children in display order on every pass, so the order of addChild calls is the visual order.
 * Subclasses supply the poll widget through createPollComponent and fill it in
 * renderPollComponent. onVoteSubmitted checks membership, whether the poll is already answered and
 * the busy flag before calling answerPoll on the card.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView

abstract class PollComposite<
    C : PollComposite<C, M, PC>,
    M: PollCompositeModel<M, PC>,
    PC: PollCard>(
    model: M
): PostCardComposite<C, M, PC>(model)
{
    private lateinit var topBodySpacer       : DividerComponent
    private lateinit var publicPollLabelComponent : ViewComponent<IconWithTextView>
    private lateinit var bodyTextComponent   : TextComponent

    private lateinit var pollVoteInfoComponent: TextComponent

    /**
     * Set from createPollComponent during setup; onVoteSubmitted uses its model's busy flag to
     * stop overlapping votes.
     */
    internal lateinit var pollComponent: BasePollComponent<*, *>

    private lateinit var bottomBodySpacer: DividerComponent

    override fun onRenderLayout() {}

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        val inflater = rootView.layoutInflater

        createAndAddContainer()
        createStory()
        createAttributionTitle()

        // Components are only created here; one appears on screen only when onPopulateView adds it
        // to the container.
        topBodySpacer       = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }
        publicPollLabelComponent = ViewComponent(IconWithTextView(viewContext).apply {
            setIcon(R.drawable.ic_action_graph)
            setIconSize(16)
            setText(resolveString(R.string.public_poll).uppercase())
            setTextIconMargin(resolveDimen(R.dimen.small_margin))
            setTextPosition(1)
        }).apply {
            createView(inflater)
            withTopMarginRes(R.dimen.space_ml)
            setHorizontalAlignment(1)
            // Tapping the label opens an info dialog about public polls.
            model.setOnClickHandler { DialogUtil.showInfo(MNString.fromStringRes(R.string.public_poll), MNString.fromStringRes(R.string.public_poll_info)) }
        }

        bodyTextComponent    = TextComponent(TextModel()).apply { createView(inflater) }

        pollVoteInfoComponent  = TextComponent(TextModel()).apply { createView(inflater) }
        pollComponent        = createPollComponent(containerComponent).apply { createView(inflater) }
        bottomBodySpacer        = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }

        createTags()

        // Detail mode gets a cheer bar in place of the action bar, and onPopulateView makes the
        // same choice.
        if (isDetailMode) createCheerBar()
        else createActionBar()
    }

    override fun onSetupTitle(titleModel: TitleModel)
    {
        super.onSetupTitle(titleModel)
        titleModel.colorStyle = TitleColorStyle.THEME_BUTTON
        // postCard must be a PollCard here, otherwise the cast throws.
        titleModel.setThemeContext((postCard as PollCard).contextTheme)
    }

    override fun onPopulateView()
    {
        // Clearing first keeps repeated populates from appending a second copy of every child.
        containerComponent.clearChildren()

        val pc = model.cardModel

        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))

        containerComponent.setStyle(ContainerComponent.Style.BOX).model.markDirty()

        // In detail mode the poll's background colour goes to the hosting screen instead of the
        // card container.
        if (isDetailMode)
            model.feedHost.setHostBackgroundColor(pc.backgroundColor.get(this))
        else
            containerComponent.model.setColorFromPoll(pc)

        addStory()
        addAttributionTitle()

        // Tags go near the top in detail mode. Otherwise they go after the poll, just before the
        // action bar, so each mode adds them once.
        if (isDetailMode) addTags()

        // List polls get neither the top spacer nor the bottom spacer.
        if (pc.pollType != "list") containerComponent.addChild(topBodySpacer)

        // add public poll label if necessary
        if (pc.areAnswersPublic)
        {
            publicPollLabelComponent.wrappedView.apply {
                // The icon and the text share the theme's text-on-button colour, which is
                // reapplied on each populate.
                val textColor = pc.contextTheme.textOnButtonColor
                setIconColor(textColor)
                setOverrideTextColor(textColor)
                setTextStyle(R.style.PrimaryBold)
            }
            containerComponent.addChild(publicPollLabelComponent)
        }

        bodyTextComponent.model
            .setTextAsHtml(pc.postTitle)
            .setThemeContext(pc.contextTheme)
            .setOnClickHandler { pc.openAttributedUser() }
            .setStyle(when (pc.contrastStyle)
            {
                ContrastStyle.THEME -> TextStyle.POST_BODY_THEME
                ContrastStyle.DARK -> TextStyle.POST_BODY_DARK
                else -> TextStyle.POST_BODY_LIGHT
            }).useThemeForLinks = false

        bodyTextComponent
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.space_xs)
            .setHorizontalAlignment(1)
        containerComponent.addChild(bodyTextComponent)

        pc.setupPollInfoText(pollVoteInfoComponent, isDetailMode)

        containerComponent.addChild(pollVoteInfoComponent)

        renderPollComponent(pollComponent)
        containerComponent.addChild(pollComponent)

        if (pc.pollType != "list")
        {
            bottomBodySpacer.model.setWeight(1.0F)
            containerComponent.addChild(bottomBodySpacer)
        }

        if (isDetailMode) addCheerBar()
        else
        {
            addTags()
            addActionBar()
        }
    }

    abstract fun renderPollComponent(component: BasePollComponent<*, *>)
    abstract fun createPollComponent(container: ContainerComponent): BasePollComponent<*, *>

    fun onVoteSubmitted(choice: ChoiceBodyData)
    {
        val cardModel = model.cardModel

        val spaceTag = cardModel.owningSpaceTag

        // A non-member is asked to join the owning space. The dialog callback calls
        // onVoteSubmitted again with the same choice, and that call passes this check once the
        // user is a member.
        if (!User.current().isMemberOf(spaceTag))
        {
            // Retry the vote once the user has joined the owning space
            DialogUtil.showJoinOwningSpaceDialog(spaceTag) { onVoteSubmitted(choice) }

            return
        }

        // The call does nothing if the current user has already answered this poll.
        if (User.current().hasAnsweredPoll(cardModel.postId)) return

        // While one vote is in flight, the busy flag blocks a second submission. Both callbacks
        // passed to answerPoll close the loading dialog and clear the flag, so either outcome
        // leaves the widget ready for input again.
        if (!pollComponent.model.isBusy())
        {
            pollComponent.model.markBusy()
            LoadingDialog.showDark()

            cardModel.answerPoll(this, choice,
                {
                    LoadingDialog.close()
                    pollComponent.model.markIdle()
                },
                {
                    LoadingDialog.close()
                    pollComponent.model.markIdle()
                })
        }
    }
}
