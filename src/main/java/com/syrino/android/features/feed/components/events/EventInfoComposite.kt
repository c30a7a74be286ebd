/*
 * Builds an event's info card: an optional header image above a card whose rows depend on the
 * event's timing, RSVP state, type and location. onSetupComponents styles every child component
 * once. Each onPopulateView then clears the tree and re-adds only the children the current event
 * needs, reading everything through model.eventCardModel.event. In detail mode the card stacks a
 * status or RSVP row, date links, a recurrence link, a location link and a bottom row of secondary
 * actions. Otherwise it shows one compact header row holding the date, the event link and an
 * optional join, RSVP or status control. Click handlers go through the private Event extensions,
 * and buildActionWithTitle picks the label and action used by the detail-mode button and secondary
 * text.
 */
package com.syrino.android.features.feed.components.events

import app.callbacks3.CommandErrorConsumer
import app.events.callbacks.EventInfoLinkConsumer
import app.events.callbacks.EventInfoSupplier
import app.events.callbacks.ObjectAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconWithTextView
import kotlin.math.roundToInt

/**
 * Every child component is a field that is reused across populates, so any property set in one
 * populate carries over until it is set again or explicitly reset at the top of onPopulateView.
 */
class EventInfoComposite(model: EventInfoModel) : BaseCompositeComponent<EventInfoComposite, EventInfoModel>(model) {
    /**
     * Added above the card only when the event has a header; its URL, icon and click handler are
     * replaced on each populate.
     */
    private val headerImage = ImageComponent(ImageModel())
    /**
     * Container for every row except the header image; its children are cleared and rebuilt on
     * each populate.
     */
    private val card = ContainerComponent.createCard()

    /**
     * Header row of the card; detail mode fills it with status text and an action, or with RSVP
     * controls, and compact mode fills it with date, link and right-hand component.
     */
    private val headerSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    private val rsvpComponent = EventRSVPComponent(EventRSVPModel())

    /**
     * Created on first access, which is the styling in onSetupComponents, and shared by both
     * modes, so each populate overwrites its text, style and colours.
     */
    private val statusComponent by lazy { IconWithTextView.createComponent() }
    private val actionComponent by lazy { IconWithTextView.createComponent() }
    private val rsvpStatusComponent by lazy { IconWithTextView.createComponent() }
    private val actionButton = LegacyButtonComponent(LegacyButtonModel())
    private val startDateLink = LinkComponent(LinkModel())
    private val endDateLink = LinkComponent(LinkModel())
    private val recurrenceLink = LinkComponent(LinkModel())
    private val locationLink = LinkComponent(LinkModel())
    private val locationText = TextComponent(TextModel())

    /**
     * Bottom row in detail mode: "see more" on the left, the event's secondary action in the
     * centre, and occurrences on the right for recurring events.
     */
    private val detailSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    private val titleText = TextComponent(TextModel())
    private val secondaryText = TextComponent(TextModel())
    private val recurringText = TextComponent(TextModel())

    /**
     * Computed once at construction from the screen width, so later width changes are not picked
     * up; if the ratio were 3, a width of 1080 would give 360, with toInt dropping any fraction.
     */
    private val maxImageHeight = (Config.getScreenWidthDeprecated() / AspectRatio.ULTRA_WIDE.ratio).toInt()

    /**
     * Read through the model on every access, so handlers created during a populate see whatever
     * event the model holds when they run.
     */
    val event: Event get() = model.eventCardModel.event

    @Suppress("UNCHECKED_CAST")
    private fun <C : BaseComponent<*, *>> C.applyDefaultSpacing(withTopMargin: Boolean = false): C {
        if (withTopMargin) {
            withTopMarginRes(R.dimen.spacing_medium)
        }
        return withHorizontalMarginsRes(R.dimen.spacing_medium) as C
    }

    override fun onSetupComponents() {
        rootView.id = R.id.event_info_composite

        card.apply {
            withHorizontalMarginsRes(R.dimen.spacing_medium)
            model.setWhiteColorLightBorder(true)
        }

        // The header height set here is the same dimension used in onPopulateView to pull the card
        // up over the header image.
        headerSplit.setVerticalAlignment(1).setHorizontalAlignment(1).model.apply {
            setStyle(HorizontalSplitContainerModel.Style.CARD_TOP_ONLY)
            internalPaddingRes = R.dimen.spacing_large
            height = resolveDimen(R.dimen.height_header_detail)
        }

        // Two thirds of the large spacing, rounded; a spacing of 24 gives 15.84, which rounds to
        // 16.
        val topMargin = (resolveDimen(R.dimen.spacing_large) * .66).roundToInt()

        actionButton.withTopMargin(topMargin)

        rsvpComponent.run {
            withHorizontalMarginsRes(R.dimen.spacing_large)
        }

        // Status text may wrap to two lines; the balanced break strategy evens out the line
        // lengths instead of leaving a short last line.
        statusComponent.wrappedView.apply {
            setIconSize(16)
            setTextMaxLines(2)
            setOverrideTextColorRes(ifDarkLight(R.color.white, R.color.black))
            setTextPosition(2)
            setBreakStrategyBalanced()
            setTextIconMarginRes(R.dimen.spacing_small)
        }

        actionComponent.wrappedView.apply {
            setIconSize(16)
            setTextMaxLines(2)
            setOverrideTextColorRes(ifDarkLight(R.color.white, R.color.black))
            enableAutosizing(true)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.spacing_small)
        }

        rsvpStatusComponent.wrappedView.apply {
            setIconSize(16)
            setTextMaxLines(2)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.spacing_small)
        }

        actionButton.model.apply {
            setSize(1)
        }

        // The top margin separates the first date link from the header row; title and subtitle are
        // each held to one line.
        startDateLink.applyDefaultSpacing(true).model.also {
            it.setTitleMaxLines(1)
            it.setSubtitleMaxLines(1)
            it.setHasMinHeight(false)
        }

        // No top margin, so in multi-day events the end link sits directly under the start link.
        endDateLink.applyDefaultSpacing().model.also {
            it.setTitleMaxLines(1)
            it.setSubtitleMaxLines(1)
            it.setSubtitleAligment(1)
            it.setHasMinHeight(false)
        }

        recurrenceLink.applyDefaultSpacing(true)

        // The avatar is not cropped to a circle, so a custom link icon set with setLeftAvatarUrl
        // keeps its own shape.
        locationLink.applyDefaultSpacing(true).model.also {
            it.setAvatarSize(0)
            it.setTitleMaxLines(2)
            it.setSubtitleMaxLines(2)
            it.setSubtitleAligment(0)
            it.setHasMinHeight(false)
            it.disableAvatarCircleTransformation = true
        }

        // Indents the extra location line by the link's left icon size plus the medium gap; with
        // 24 and 16 the left margin is 40.
        locationText.applyDefaultSpacing()
            .withLeftMargin(resolveDimen(R.dimen.link_left_icon_size) + resolveDimen(R.dimen.spacing_medium))
        locationText.model.setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR).setMaxLines(2)

        // Horizontal margins plus large vertical margins set this row apart from the link rows
        // above it.
        detailSplit.applyDefaultSpacing().withVerticalMarginRes(R.dimen.spacing_large).model.apply {
            setColumnWidth(312)
            showDivider = true
        }

        detailSplit.model.apply {
            dividerVerticalMarginRes = R.dimen.spacing_tiny
        }

        // Fixed "see more" label; its click handler is attached in onPopulateView.
        titleText.apply {
            withHorizontalPaddingRes(R.dimen.spacing_large)
            withVerticalPaddingRes(R.dimen.spacing_large)

            model.setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR).setText(R.string.label_see_more)
        }

        secondaryText.apply {
            withHorizontalPaddingRes(R.dimen.spacing_large)
            withVerticalPaddingRes(R.dimen.spacing_large)

            // No text here: the label comes from buildActionWithTitle during populate.
            model.setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR)
        }

        recurringText.apply {
            withHorizontalPaddingRes(R.dimen.spacing_large)
            withVerticalPaddingRes(R.dimen.spacing_large)

            model.setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR).setText(R.string.see_occurrences)
        }
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        // Clearing everything first lets populate run any number of times without duplicating
        // children from an earlier event.
        clearAllComponents()
        card.clearChildren()
        headerSplit.clearComponentAndViews()
        detailSplit.clearComponentAndViews()

        // The header image is added before the card, so it is laid out above it.
        if (event.hasHeader) {
            val hasVideo = event.hasVideo
            val imageModel = headerImage.model
            // Requests the image at full screen width and the capped height, cropped, so the
            // download matches the displayed size set below.
            imageModel.setImageUrl(ImgUtil.generateImagePath(
                event.headerImageUrl,
                Config.getScreenWidthDeprecated(),
                maxImageHeight,
                ImageScale.CROP))

            // A video header shows a play icon and launches the video; any other header clears a
            // leftover play icon and opens the event modal.
            when {
                hasVideo -> {
                    val videoSource = event.videoSource
                    imageModel.setIconPlay()
                    imageModel.setOnClickHandler { VideoManager.launch(this, videoSource) }
                }
                else -> {
                    imageModel.clearIcon()
                    imageModel.setOnClickHandler {
                        EventModal.show(
                            eventCardModel = model.eventCardModel,
                            parseAsHtml = true,
                            showHeader = event.hasHeader
                        )
                    }
                }
            }

            imageModel.imageHeight = maxImageHeight

            // The negative margin of half the header row's height pulls the card up so it overlaps
            // the bottom of the header image.
            card.withTopMargin(-(resolveDimen(R.dimen.height_header_detail) / 2))
            addComponent(headerImage)
        }
        else {
            // Reset explicitly because the card is reused and may still hold the negative margin
            // from an event with a header.
            card.withTopMargin(0)
        }

        addComponent(card)
        card.apply {
            withBottomMarginRes(R.dimen.spacing_small)

            rootView.elevation = resolveDimen(R.dimen.spacing_small).toFloat()
        }

        val headerModel = headerSplit.setHorizontalAlignment(1).model
        // The divider shows only in compact mode.
        headerModel.showDivider = !model.isDetailMode
        headerModel.setBackgroundGrey8()
        // Compact mode can set a custom background behind the right component, so it is cleared
        // before either mode fills the row.
        headerModel.clearCustomRightComponentBgColor()

        // fitTextStyle and the detail-mode branches change this view's text style, so it starts
        // from the default on each populate.
        statusComponent.wrappedView.resetTextStyle()
        statusComponent.withHorizontalMargins(0)
        statusComponent.setHorizontalAlignment(1)
        statusComponent.model.setOnClickHandler {
            EventModal.show(
                eventCardModel = model.eventCardModel,
                parseAsHtml = true,
                showHeader = event.hasHeader
            )
        }

        actionComponent.setHorizontalAlignment(1)
        actionComponent.model.setOnClickHandler { event.onOpenZoomMeeting(false) }

        rsvpStatusComponent.setHorizontalAlignment(1)

        // The action button is the default right-hand component of the header
        var rightComponent: BaseComponent<*, *>? = actionButton
        // Resets the margin so the button starts each populate with no right margin, whichever
        // branch styles it.
        actionButton.withRightMargin(0)
        // Cleared so a subtitle from an earlier event does not remain when the new location data
        // has only one element.
        locationLink.model.clearSubtitle()

        // Detail mode picks the header contents in order: started events first, then RSVP-enabled
        // events, otherwise no header row.
        if (model.isDetailMode) {
            val context = viewContext

            when {
                // Covers both events in progress and ended events, because hasEnded is checked
                // only inside this branch.
                event.hasStarted() -> {
                    card.addChild(headerSplit)

                    // Ended wins over event kind, so an ended local event reads as ended rather
                    // than as happening now.
                    val statusText = resolveString(when {
                        event.hasEnded() -> R.string.event_status_ended
                        event.isLocalEvent -> R.string.event_status_event_happening_now
                        else -> R.string.event_status_stream_happening_now
                    })

                    val textColor = when {
                        event.hasEnded() -> ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor)
                        else -> ifDarkLight(MNColor.black, MNColor.textPrimaryColor)
                    }

                    // Blank for ended events and for restricted events without a yes RSVP.
                    // Otherwise it depends on the kind: a local event with an external link gets
                    // "go to event", a local event with only a location gets "open maps", and
                    // other kinds get join labels.
                    val buttonText = when {
                        event.hasEnded() -> ""
                        !event.isRestricted || event.isRsvpYes -> when {
                            event.isLocalEvent -> when {
                                event.hasExternalEventLink -> resolveString(R.string.label_go_to_event)
                                event.hasLocation -> resolveString(R.string.label_open_maps)
                                else -> ""
                            }
                            event.isZoomType -> resolveString(R.string.label_join_meeting)
                            event.hasExternalEventLink || event.type == "live_chat" ->
                                resolveString(R.string.detail_btn_join_live)
                            else -> ""
                        }
                        else -> ""
                    }

                    val statusLeft = statusComponent.withLeftMarginRes(R.dimen.spacing_large).apply {
                        wrappedView.run {
                            setText(statusText)
                            setTextStyle(R.style.Heading16BlackBold)
                            setOverrideTextColor(textColor)
                        }

                        setHorizontalAlignment(0)
                    }

                    val splitWithLeft = headerSplit.setLeftComponent(statusLeft)

                    // A blank label drops the right component entirely, so the status text has the
                    // row to itself.
                    when {
                        buttonText.isBlank() -> {
                            headerSplit.model.setColumnWidth(4)
                            rightComponent = null
                        }
                        else -> {
                            headerSplit.model.setColumnWidth(0)
                            actionButton.model.setTitle(buttonText)
                                .setOnClickHandler { buildActionWithTitle { }.action.run() }
                            actionButton.setStyle(ButtonStyle.FILL_SPACE_NO_MARGINS)
                        }
                    }

                    splitWithLeft.setRightComponent(rightComponent).setHorizontalAlignment(0).model.markDirty()
                }
                // RSVP-enabled events that have not started get one of three header layouts,
                // chosen by the user's response and whether they may RSVP.
                event.rsvpEnabled -> {
                    card.addChild(headerSplit)

                    when {
                        // Already attending: "attending" on the left and a cancel control on the
                        // right, with the row drawn in the theme's colours.
                        event.isRsvpYes -> {
                            val split = headerSplit.setVerticalAlignment(1).setHorizontalAlignment(0)

                            statusComponent.withLeftMarginRes(R.dimen.spacing_large)
                            val statusView = statusComponent.wrappedView
                            statusView.setText(R.string.detail_btn_attending)
                            statusView.setTextStyle(R.style.Heading16BlackBold)
                            statusView.setOverrideTextColor(themeContext.textOnButtonColor)

                            val splitWithLeft = split.setLeftComponent(statusComponent)

                            rsvpStatusComponent.withRightMarginRes(R.dimen.spacing_large)
                            val cancelView = rsvpStatusComponent.wrappedView
                            cancelView.setText(R.string.cancel)
                            cancelView.setTextStyle(R.style.RegularButtonLabelStyleWarning)
                            cancelView.setOverrideTextColor(themeContext.textOnButtonColor.toDisabledColor())
                            // onRsvp with no argument sends RsvpResponse.NONE.
                            cancelView.setOnClickListener { event.onRsvp() }

                            splitWithLeft.setRightComponent(rsvpStatusComponent).model
                                .setBackgroundFromTheme(model.themeContext)
                                .setThemeContext(model.themeContext)
                                .setColumnWidth(311)
                                .setStyle(HorizontalSplitContainerModel.Style.CARD_TOP_ONLY)
                                .markDirty()
                        }
                        // The user cannot RSVP and has no response, so only a greyed "RSVP to
                        // attend" prompt is shown, with no control.
                        !event.canUserRsvp && event.response == RsvpResponse.NONE -> {
                            statusComponent.withHorizontalMarginsRes(R.dimen.spacing_large)
                            val statusView = statusComponent.wrappedView
                            statusView.setText(R.string.event_card_rsvp_to_attend)
                            statusView.setTextStyle(R.style.Heading16BlackBold)
                            statusView.setOverrideTextColor(ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor))

                            headerSplit.setLeftComponentOnly(statusComponent).model.setColumnWidth(4).markDirty()
                        }
                        else -> {
                            // All other cases show the RSVP picker, which takes its state from the
                            // card model and passes the chosen response to onRsvp.
                            rsvpComponent.setOnRsvpClickListener { _, response -> event.onRsvp(response) }
                            rsvpComponent.model.updateFromModel(model.eventCardModel)

                            headerSplit.setLeftComponentOnly(rsvpComponent).model.setColumnWidth(3).markDirty()
                        }
                    }
                }
                else -> {
                    // No status and no RSVP, so the header row is left out of the card.
                    card.removeChild(headerSplit)
                }
            }

            // A single-day event uses one link showing the long date and a "start - end" time
            // span; multi-day events split start and end into two links.
            if (event.isSingleDay) {
                val startModel = startDateLink.model
                if (event.isRecurring) {
                    // Recurring events replace the calendar icon with previous and next arrows for
                    // stepping between instances.
                    setupInstanceNavigation(startModel)
                } else {
                    startModel.setLeftIconResId(R.drawable.icon_calendar_outline_16)
                    startModel.clearRightIcon()
                }

                startModel.setTitle(event.eventStart.formatSmartDateLong(context))
                startModel.setSubtitle(event.eventStart.formatStandardTime(context) + " - " +
                    event.eventEnd.formatStandardTime(context, true))
                startModel.setSubtitleAligment(0)

                card.addChild(startDateLink)
            }
            else {
                // Multi-day: the start link shows the medium date and start time, and the end link
                // shows the end date and time.
                val startModel = startDateLink.model
                if (event.isRecurring) {
                    setupInstanceNavigation(startModel)
                } else {
                    startModel.setLeftIconResId(R.drawable.icon_calendar_outline_16)
                    startModel.resetLeftIconColor()
                    startModel.clearRightIcon()
                }

                startModel.setTitle(event.eventStart.formatSmartDateMedium(context))
                startModel.setSubtitle(resolveString(R.string.detail_date_start_time,
                    event.eventStart.formatStandardTime(context)))
                startModel.setSubtitleAligment(1)

                endDateLink.model.run {
                    setTitle(event.eventEnd.formatSmartDateMedium(viewContext))
                    setSubtitle(resolveString(R.string.detail_date_end_time,
                        event.eventEnd.formatStandardTime(context, true)))
                }

                card.addChild(startDateLink)
                card.addChild(endDateLink)
            }

            // The recurrence rule gets its own link row under the dates.
            if (event.isRecurring) {
                recurrenceLink.model
                    .setLeftIconResId(R.drawable.icon_refresh_onetime_16)
                    .setTitle(event.recurrenceRuleText)
                card.addChild(recurrenceLink)
            }

            when {
                // Local events with a location show the address. Element 0 is read
                // unconditionally, so the list must hold at least one String here. Element 1
                // becomes the subtitle, and element 2 becomes a separate text line below the link.
                event.isLocalEvent && event.hasLocation -> {
                    card.addChild(locationLink)
                    locationLink.model
                        .setLeftIconLocation()
                        .setTitle(event.eventLocationData[0] as String)
                        .setOnClickHandler { event.onOpenGoogleMapsLocation(false) }
                        .apply { paintLeftIcon = true }

                    if (event.eventLocationData.size > 1) {
                        locationLink.model.setSubtitle(event.eventLocationData[1] as String)
                    }

                    if (event.eventLocationData.size > 2) {
                        locationText.model.setText(event.eventLocationData[2] as String)
                        card.addChild(locationText)
                    }
                }
                else -> {
                    // Any other event shows its link name and subtitle, with either the custom
                    // link icon or the built-in type icon; tapping opens the event link.
                    val linkModel = locationLink.model
                    when {
                        event.hasExternalEventCustomType -> linkModel.setLeftAvatarUrl(event.externalEventLinkIcon)
                        else -> {
                            linkModel.setLeftIconResId(event.internalEventIcon)
                            linkModel.paintLeftIcon = event.shouldPaintEventTypeIcon
                        }
                    }

                    linkModel.setTitle(event.eventLinkName)
                    linkModel.setSubtitle(event.externalEventLinkSubtitle)
                    linkModel.setOnClickHandler { event.onOpenZoomMeeting(false) }
                    card.addChild(locationLink)
                }
            }

            // "See more" opens the event modal with the description parsed as HTML.
            titleText.model.setOnClickHandler {
                EventModal.show(
                    eventCardModel = model.eventCardModel,
                    parseAsHtml = true,
                    showHeader = event.hasHeader
                )
            }
            val splitWithTitle = detailSplit.setLeftComponent(titleText)

            // Built with a no-op callback; if its title is blank, the centre slot is left empty
            // instead of showing an empty label.
            val actionWithTitle = buildActionWithTitle { }
            val centerComponent = when {
                actionWithTitle.title.isNotBlank() -> secondaryText.also {
                    it.model.setText(actionWithTitle.title.get(this))
                        .setOnClickHandler { actionWithTitle.action.run() }
                }
                else -> null
            }

            splitWithTitle.setCenterComponent(centerComponent).model.setColumnWidth(312)
            card.addChild(detailSplit)

            // Only recurring events get the right-hand "see occurrences" entry, which opens the
            // modal on its recurrence tab; detailSplit was cleared at the start of populate, so
            // other events have no right component.
            if (event.isRecurring) {
                recurringText.model.setOnClickHandler {
                    EventModal.show(
                        eventCardModel = model.eventCardModel,
                        parseAsHtml = true,
                        eventTab = EventTab.RECURRENCE,
                        showHeader = event.hasHeader
                    )
                }
                detailSplit.setRightComponent(recurringText)
            }
        }
        else {
            // Compact mode: a single header row holding the date, the event link and an optional
            // right-hand component.
            val context = viewContext

            // The right component appears only for RSVP-enabled events where the user may RSVP or
            // already has a response; all other events get none.
            if (event.rsvpEnabled && (event.canUserRsvp || event.hasUserRsvp())) {
                when {
                    event.hasStarted() -> {
                        // Once started, a join button shows only while the event is running and
                        // has an external link, using the theme's button colour behind it.
                        if (event.hasEnded() || !event.hasExternalEventLink) {
                            rightComponent = null
                        } else {
                            headerSplit.model.customRightComponentBgColor = model.themeContext.buttonColor.get(this)
                            actionButton.setStyle(ButtonStyle.FILL_WHITE_SPACE_SMALL)
                            actionButton.model
                                .setTitle(if (event.isLocalEvent) R.string.label_go_to_event else R.string.detail_btn_join_live)
                                .setOnClickHandler { event.onOpenZoomMeeting(false) }
                        }
                    }
                    // Not started, with a response: the right component shows that response and
                    // tapping it calls onRsvp with NONE.
                    event.hasUserRsvp() -> {
                        rightComponent = rsvpStatusComponent
                        val statusView = rsvpStatusComponent.wrappedView
                        statusView.fitTextStyle(statusView.text, true)

                        when (event.response) {
                            RsvpResponse.YES -> {
                                headerSplit.model.customRightComponentBgColor = (
                                    rsvpStatusComponent.model.themeContext.buttonColor.get(this))
                                statusView.setIcon(R.drawable.icon_check_16)
                                statusView.setText(R.string.detail_btn_attending)
                                statusView.setColor(rsvpStatusComponent.model.themeContext.textOnButtonColor)
                            }
                            RsvpResponse.MAYBE -> {
                                statusView.setIcon(R.drawable.icon_question_16)
                                statusView.setText(R.string.rsvp_maybe)
                                statusView.setIconColorRes(ifDarkLight(R.color.grey_3, R.color.black))
                                statusView.setOverrideTextColorRes(ifDarkLight(R.color.white, R.color.black))
                            }
                            RsvpResponse.NO -> {
                                statusView.setIcon(R.drawable.icon_close_16)
                                statusView.setText(R.string.rsvp_not_going)
                                statusView.setIconColorRes(ifDarkLight(R.color.grey_3, R.color.black))
                                statusView.setOverrideTextColorRes(ifDarkLight(R.color.grey_2, R.color.black))
                            }
                            RsvpResponse.NONE -> {
                            }
                        }

                        rsvpStatusComponent.model.setOnClickHandler { event.onRsvp() }
                    }
                    else -> {
                        // Not started and no response yet: the default action button becomes an
                        // RSVP button.
                        actionButton.setStyle(ButtonStyle.FILL_SPACE_NO_MARGINS)
                        actionButton.model.setTitle(R.string.rsvp).setOnClickHandler { event.onRsvp() }
                    }
                }
            }
            else {
                rightComponent = null
            }

            // Must run before the fitTextStyle calls below, which read headerSplit.rightComponent
            // to decide how many columns share the row.
            val splitWithRight = headerSplit.setRightComponent(rightComponent)

            val dateView = statusComponent.wrappedView
            // A recurring event shows a repeat icon in place of the calendar icon.
            dateView.setIcon(if (event.isRecurring) R.drawable.icon_refresh_16 else R.drawable.icon_calendar_16)

            // Single-day events show one medium date; others show a range built from the start and
            // end dates.
            val dateText = when {
                event.isSingleDay -> event.eventStart.formatSmartDateMedium(context)
                else -> dateView.resolveString(R.string.date_range,
                    event.eventStart.formatSmartDateMedium(context),
                    event.eventEnd.formatSmartDateMedium(context))
            }

            dateView.setText(dateText)
            dateView.fitTextStyle(dateText, headerSplit.rightComponent != null)
            dateView.setIconColorRes(ifDarkLight(R.color.grey_3, R.color.black))
            dateView.setOverrideTextColorRes(ifDarkLight(R.color.white, R.color.black))

            val splitWithLeft = splitWithRight.setLeftComponent(statusComponent)

            val linkView = actionComponent.wrappedView
            when {
                event.hasExternalEventCustomType -> {
                    linkView.setIcon(event.externalEventLinkIcon)
                    linkView.clearIconColor()
                }
                else -> {
                    linkView.setIcon(event.internalEventIcon)
                    if (event.shouldPaintEventTypeIcon) {
                        linkView.setIconColorRes(ifDarkLight(R.color.grey_3, R.color.black))
                    } else {
                        linkView.clearIconColor()
                    }
                }
            }

            val eventLinkName = event.eventLinkName
            linkView.setText(eventLinkName)
            linkView.fitTextStyle(eventLinkName.get(linkView.context), headerSplit.rightComponent != null)

            // The column setting depends on whether a right component was kept.
            splitWithLeft.setCenterComponent(actionComponent).model
                .setStyle(HorizontalSplitContainerModel.Style.CARD)
                .setColumnWidth(if (headerSplit.rightComponent == null) 1 else 300)

            // Added last, after all three slots of the header row are filled.
            card.addChild(headerSplit)
        }
    }

    // region : event actions
    private fun Event.onRsvp(response: RsvpResponse = RsvpResponse.NONE) =
        handleRsvpClick(this@EventInfoComposite, response, ObjectAction(this@EventInfoComposite, 1), CommandErrorConsumer(10))

    // Opens the event's external link, which comes with the event pass; [handled] true leaves it closed
    private fun Event.onOpenZoomMeeting(handled: Boolean) =
        fetchEventPass(this@EventInfoComposite, MNConsumer { pass ->
            if (!handled) AppUtil.launchBrowser(pass.externalEventLink)
        }, CommandErrorConsumer(10))

    /**
     * Does nothing when handled is true; otherwise opens the map app at the event's
     * googleMapAddress.
     */
    private fun Event.onOpenGoogleMapsLocation(handled: Boolean) {
        if (!handled) AppUtil.launchMap(googleMapAddress)
    }

    // Logs that the member followed the event's link
    private fun Event.markJoined() = EventInfoSupplier(this@EventInfoComposite, 2).invoke()
    // endregion

    // region : computes
    private fun setupInstanceNavigation(linkModel: LinkModel) {
        // Both arrow listeners are always set; only the arrow colours show whether a previous or
        // next instance exists.
        linkModel.leftIconClickListener = EventInfoLinkConsumer(this, linkModel, 1)
        linkModel.rightIconClickListener = EventInfoLinkConsumer(this, linkModel, 2)

        // Without a previous or next instance, the arrow uses grey_7 in dark mode; in light mode
        // both cases use the placeholder colour.
        linkModel.setLeftIconArrowTipBackward()
        linkModel.leftIconColor = (
            if (event.hasPreviousInstance) ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
            else ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))

        linkModel.setRightIconArrowTipForward()
        linkModel.rightIconColor = (
            if (event.hasNextInstance) ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
            else ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder))
    }

    // Shrinks the text style when the text does not fit into its header column
    private fun IconWithTextView.fitTextStyle(text: String, hasRightComponent: Boolean) {
        // The screen width, minus the card's two medium margins, is split evenly into the columns,
        // and each column loses two large paddings. With width 1080, medium 16, large 24 and a
        // right component: (1080 - 32) / 3 - 48 ≈ 301.3.
        val columns = if (hasRightComponent) 3 else 2
        val horizontalSpace = resolveDimen(R.dimen.spacing_medium) * 2
        val internalSpace = resolveDimen(R.dimen.spacing_large) * 2
        val maxWidth = (Config.getScreenWidthDeprecated() - horizontalSpace).toFloat() / columns - internalSpace

        when {
            // Text is measured in the 15 style, and any text wider than the column drops to the 12
            // style.
            measureTextForStyle(text, R.style.Heading15BlackBold) > maxWidth -> {
                setTextStyle(R.style.Heading12BlackBold)
            }
            else -> {
                setTextStyle(R.style.Heading15BlackBold)
            }
        }

        // The colour is set after the style so it overrides any colour the style brings.
        setOverrideTextColor(ifDarkLight(MNColor.black, MNColor.textPrimaryColor))
    }

    // Resolves the secondary action label and its click action for the event type
    fun buildActionWithTitle(rsvpRequired: MNAction): ActionWithTitle {
        // Result when no branch supplies its own action: it only runs the rsvpRequired callback.
        val fallbackAction = MNAction { rsvpRequired.run() }
        // Each join action calls this before opening its link or map.
        val onJoined = { event.markJoined() }

        var title = ""
        var rawAction: MNAction = fallbackAction

        // Branch order matters: the restriction check comes first, so restricted events without a
        // yes RSVP get no title and the fallback action, whatever their type.
        when {
            event.isRestricted && !event.isRsvpYes -> {
                rsvpRequired.run()
            }
            // Local events: the map action applies only when there is no external link; an
            // external link takes precedence. A local event with neither gets an empty title.
            event.isLocalEvent -> when {
                !event.hasExternalEventLink && event.hasLocation -> {
                    val mapsTitle = resolveString(R.string.label_open_maps)
                    val openMaps = MNAction {
                        onJoined()
                        event.onOpenGoogleMapsLocation(false)
                    }
                    rsvpRequired.run()
                    // Returns early, so the event-pass check below never changes the map action.
                    return ActionWithTitle(mapsTitle, openMaps)
                }
                event.hasExternalEventLink -> {
                    title = resolveString(R.string.label_go_to_event)
                    rawAction = MNAction {
                        onJoined()
                        event.onOpenZoomMeeting(false)
                        rsvpRequired.run()
                    }
                }
            }
            // Live chat also returns early, keeping its own action whatever the event pass state.
            event.type == "live_chat" -> {
                val chatTitle = resolveString(R.string.event_options_join_navipost_chat)
                val openChat = MNAction {
                    onJoined()
                    event.onOpenZoomMeeting(false)
                }
                rsvpRequired.run()
                return ActionWithTitle(chatTitle, openChat)
            }
            event.isZoomType -> {
                title = resolveString(R.string.detail_option_join_zoom_meeting)
                rawAction = MNAction {
                    onJoined()
                    event.onOpenZoomMeeting(false)
                }
                rsvpRequired.run()
            }
            // Only these three types with a custom link get the "view" label, which names the
            // link.
            event.type.isEqualAny("online_meeting", "webinar", "live_video") && event.hasExternalEventCustomType -> {
                title = viewContext.resolveString(R.string.event_options_view,
                    event.eventLinkName)

                rawAction = MNAction {
                    onJoined()
                    event.onOpenZoomMeeting(false)
                }
                rsvpRequired.run()
            }
            // Any remaining event with an external link: "watch video" for live video, otherwise
            // "view details".
            event.hasExternalEventLink -> {
                title = resolveString(
                    if (event.type == "live_video") R.string.label_watch_video
                    else R.string.label_view_details)

                rawAction = MNAction {
                    onJoined()
                    event.onOpenZoomMeeting(false)
                    rsvpRequired.run()
                }
            }
            else -> {
                // No matching type: empty title and fallback action, which leaves the detail row's
                // centre slot empty.
                rsvpRequired.run()
            }
        }

        // Without an event pass, an event with an external link keeps its title, but its action
        // becomes a plain link open that skips the joined step. Restricted events without a yes
        // RSVP keep the fallback action, and rsvpRequired runs a second time.
        if (!event.hasEventPass && event.hasExternalEventLink) {
            when {
                event.isRestricted && !event.isRsvpYes -> rsvpRequired.run()
                else -> rawAction = MNAction {
                    event.onOpenZoomMeeting(false)
                    rsvpRequired.run()
                }
            }
        }

        return ActionWithTitle(title, rawAction)
    }
    // endregion

    companion object
}
