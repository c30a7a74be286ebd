package com.syrino.android.features.feed.components.events

import app.comments2.CallbackDispatcher
import app.events.callbacks.EventCompositeConsumer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/**
 * Feed card of an event: story and attribution, the event's dates, place and RSVP
 * (EventInfoComposite), the description, and the members going, then tags and the action bar (or
 * the cheer bar in detail mode).
 */
class EventComposite(model: EventCompositeModel)
    : PostCardComposite<EventComposite, EventCompositeModel, EventCard>(model)
{
    /**
     * Built in onSetupComponents. Reading these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventInfoComposite: EventInfoComposite
    private lateinit var bodyTextComponent: TextComponent

    /**
     * The attendee rows are built once here, but they are added to the container only after the
     * attendees have loaded.
     */
    lateinit var rsvpPresenceTopDivider: DividerComponent
    lateinit var rsvpTitleComponent: TextComponent
    lateinit var rsvpPresenceBar: AvatarBarComponent
    lateinit var rsvpPresenceBottomDivider: DividerComponent

    /**
     * The members going to the shown occurrence, or null until they are loaded.
     */
    var attendeeAvatars: IndexablePageableModel<Avatar>? = null

    /**
     * The occurrence the attendees were loaded for; a different current occurrence loads them
     * again.
     */
    var currentInstanceIndex: String? = null

    override fun onRenderLayout() {}

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        val inflater = rootView.layoutInflater

        // This order only creates the parts; the on-screen order comes from the add calls in
        // onPopulateView.
        createAndAddContainer()
        createStory()
        createAttributionTitle()

        // Views are inflated once here and reused on every populate.
        eventInfoComposite = EventInfoComposite(EventInfoModel()).apply { createView(inflater) }
        bodyTextComponent = TextComponent(TextModel()).apply {
            createView(inflater)
            withTopMarginRes(R.dimen.spacing_small)
        }

        rsvpPresenceTopDivider = DividerComponent.spaceDivider10dp().apply { createView(inflater) }
        rsvpTitleComponent = TextComponent(TextModel()).apply { createView(inflater) }
        rsvpPresenceBar = AvatarBarComponent(AvatarBarModel()).apply { createView(inflater) }
        rsvpPresenceBottomDivider = DividerComponent.spaceDivider10dp().apply { createView(inflater) }

        createTags()
        // Detail mode gets the cheer bar instead of the action bar. onPopulateView must add the
        // same bar that is created here.
        if (isDetailMode) createCheerBar()
        else createActionBar()
    }

    override fun onPopulateView()
    {
        // Children are removed first so repeated populates never stack duplicate parts.
        containerComponent.clearChildren()

        val card = postCard
        val event = card.event

        // A new debouncer is made on each populate, with a fresh click handler.
        containerComponent
            .setStyle(ContainerComponent.Style.BOX)
            .model
            .setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
        containerComponent.model.setWhiteColor()

        addStory()
        addAttributionTitle()

        // The info composite gets the card and mode on every populate; markDirty makes it redraw
        // with them.
        eventInfoComposite.model.apply {
            eventCardModel = card
            isDetailMode = this@EventComposite.isDetailMode
            onStateChanged = EventCompositeConsumer<EventInfoModel>(this@EventComposite, 3)
            markDirty()
        }
        // Added after the attribution title and before the description.
        containerComponent.addChild(eventInfoComposite)

        bodyTextComponent
            .withDefaultHorizontalMargins()
            .model
            .setStyle(TextStyle.POST_BODY_LIGHT)
            .also {
                // The feed shows the plain description cut to three lines; detail mode the full
                // text.
                if (isDetailMode) it.setTextAsHtml(card.postText).clearMaxLines()
                else it.setText(card.post.simpleText).setMaxLines(3)
            }
        containerComponent.addChild(bodyTextComponent)

        // The attendees are loaded once per occurrence; the load populates this card again.
        val instanceIndex = event.currentInstance.index
        val avatars = attendeeAvatars
        // A null list or a different occurrence index starts a load. Until the load succeeds, no
        // attendee rows are added.
        if (avatars == null || currentInstanceIndex != instanceIndex) {
            loadAttendees()
        } else {
            // The four rows are added together, so the dividers appear only with the title and the
            // bar.
            rsvpTitleComponent.withDefaultHorizontalMargins().model
                .setStyle(TextStyle.TEXT_STYLE_4_GREY_2_REGULAR)
                .setText(R.string.detail_btn_attending)
                .setOnClickHandler { EventCompositeConsumer<TextModel>(this, 0).accept(it) }
            rsvpPresenceBar.model.dataSource = avatars
            containerComponent.addChild(rsvpPresenceTopDivider)
            containerComponent.addChild(rsvpTitleComponent)
            containerComponent.addChild(rsvpPresenceBar)
            containerComponent.addChild(rsvpPresenceBottomDivider)
        }

        // Tags and the bar always come last, after any attendee rows.
        addTags()
        if (isDetailMode) addCheerBar()
        else addActionBar()
    }

    /**
     * Opens the calendar of the event's space, filtered to this event.
     */
    fun openFilteredCalendar()
    {
        WebUiNavigator.inSpace(OwnableSpace.get(postCard.owningSpaceId))
            .filteredCalendar(postCard.event)
            .show()
    }

    /**
     * Loads the first page of members going to the current occurrence; success sets
     * [attendeeAvatars] and populates again, failure drops the attendee rows.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadAttendees()
    {
        val event = postCard.event
        // Requests page 1 of YES answers, ATTENDEE_PAGE_SIZE members per page. The occurrence
        // index is sent only for recurring events.
        NetworkPresenter.getEventMembersByRSVP(
            this,
            event.id,
            RsvpResponse.YES,
            1,
            ATTENDEE_PAGE_SIZE,
            if (postCard.isRecurring()) event.currentInstance.index else null,
            CallbackDispatcher<List<MemberData>>(this, event, 11),
            EventCompositeConsumer<CommandError>(this, 5)
        )
    }

    companion object
    {
        // The size of the single page that loadAttendees requests.
        private const val ATTENDEE_PAGE_SIZE = 10
    }
}
