/*
 * Builds a popup screen where a user writes a message to an event's invitees, picks which RSVP
 * groups receive it, and then sends it, deletes the event along with it, or acts without a
 * message. The two factory methods store the card, an instance-only flag, a reason code and the
 * preselected responses in the fragment arguments, and lazy properties read them back during
 * setup. onSetupComponents adds the title, texts, message field, response checkboxes or a skip
 * button, and the action buttons, then calls updateButtonStates; later text edits and checkbox
 * toggles call it again. sendMessage dispatches on the reason code to a delete or message network
 * call. The no-response count needs the event's space, which is fetched on demand into the space
 * fields before that checkbox is redrawn.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import android.text.InputType
import android.view.Gravity

import androidx.annotation.IntDef

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup.MessageReason.Companion.EVENT_DELETE
import com.syrino.android.features.events.screens.EventMessageAllPopup.MessageReason.Companion.EVENT_EDIT
import com.syrino.android.features.events.screens.EventMessageAllPopup.MessageReason.Companion.STANDARD
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable
import java.util.Locale

/**
 * A popup that lets the user send a message to the invitees of an event, optionally filtered by RSVP response.
 */
class EventMessageAllPopup: FullComponentFragment(), DisableSpaceContext
{
    // Reason codes that choose the title, description, hint, button labels and sendMessage path.
    // With SOURCE retention the annotation only guides lint checks, and the values travel as plain
    // ints in the arguments.
    @IntDef(EVENT_EDIT, EVENT_DELETE, STANDARD)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MessageReason
    {
        companion object
        {
            const val STANDARD               = 0
            const val EVENT_EDIT             = 1
            const val EVENT_DELETE           = 2
        }
    }

    //region Fragment arguments ----------------------------------------------------------------------------------------

    private val cardLazy:     Lazy<EventCard>                   = lazy { requireArguments().getSerializable(CARD) as EventCard }
    // instanceOnlyLazy and instanceOnlyFlag read the same argument. sendMessage reads the lazy
    // wrapper, and every other member reads the delegated flag.
    private val instanceOnlyLazy: Lazy<Boolean>                 = lazy { requireArguments().getBoolean(INSTANCE_ONLY) }
    private val instanceOnlyFlag: Boolean                       by lazy { requireArguments().getBoolean(INSTANCE_ONLY) }
    private val messageReasonLazy:   Lazy<Int>                  = lazy { requireArguments().getInt(MESSAGE_REASON) }
    // The unchecked cast holds only if the argument was stored as a list of RsvpResponse, as both
    // factory methods do. It is read only when response options are shown.
    @Suppress("UNCHECKED_CAST")
    private val preSelectedOptionsLazy: Lazy<ArrayList<RsvpResponse>>   = lazy {
        requireArguments().getSerializable(PRESELECTED_OPTIONS) as ArrayList<RsvpResponse>
    }

//endregion

    //region Private members -------------------------------------------------------------------------------------------

    private val titleComponent:       TitleComponent =         TitleComponent(TitleModel())
    private val descriptionComponent: TextComponent =          TextComponent(TextModel())
    private val footerComponent:      TextComponent =          TextComponent(TextModel())


    private val messageInput:         LegacyEditComponent =    LegacyEditComponent(LegacyEditModel())
    private val selectionLabelComponent: TextComponent =    TextComponent(TextModel())

    // Starts empty and is replaced in onSetupComponents only when response options are shown.
    // While it is empty, updateButtonStates treats its size of zero as having a selection.
    private var  checkboxGroup:       CheckboxGroup =          CheckboxGroup(emptyList())
    // The yes box starts checked, but when response options are shown, onSetupComponents sets all
    // four boxes from the preselected options before they appear.
    private val  yesCheckBox:         CheckBoxComponent =      CheckBoxComponent(CheckBoxModel().setChecked())
    private val  maybeCheckBox:       CheckBoxComponent =      CheckBoxComponent(CheckBoxModel())
    private val  noCheckBox:          CheckBoxComponent =      CheckBoxComponent(CheckBoxModel())
    // Stands for members who have not responded. It is added to the view and the group only for
    // the creator or a host or moderator.
    private val  noneCheckBox:            CheckBoxComponent =      CheckBoxComponent(CheckBoxModel())

    private val skipButton:           LegacyButtonComponent =        LegacyButtonComponent(LegacyButtonModel())
    private val sendButton:           LegacyButtonComponent =        LegacyButtonComponent(LegacyButtonModel())
    // Second action, added only for non-STANDARD reasons. It always sends an empty message, so it
    // needs a selection but no text.
    private val outlineButton:        LegacyButtonComponent =        LegacyButtonComponent(LegacyButtonModel())

    // False only when deleting a single instance, where no checkboxes are shown and
    // selectedResponses falls back to YES and MAYBE. For example, EVENT_DELETE with instanceOnly
    // false gives true, and STANDARD always gives true.
    private val hasResponseOptions: Boolean
        get() = messageReason != EVENT_DELETE || !instanceOnlyFlag

//endregion

    //region Properties ------------------------------------------------------------------------------------------------

    private val card:          EventCard
        get() = cardLazy.value

    private val messageReason: Int
        get() = messageReasonLazy.value

    // Decides whether the no-response option is offered. It is false whenever there are no
    // response options, even for the creator.
    private val isHostOrCreator: Boolean
        get() = hasResponseOptions && (User.current().isSelf(card.creator) || card.event.spaceTag.isHostOrModerator)

    // Builds a new list on each read from the current checkbox states, in the order YES, MAYBE,
    // NO, NONE.
    private val selectedResponses: ArrayList<RsvpResponse>
        get()
        {
            val responses = arrayListOf<RsvpResponse>()

            // Deleting one instance shows no checkboxes, so the recipients are fixed to those who
            // answered yes or maybe.
            if (messageReason == EVENT_DELETE && instanceOnlyFlag)
            {
                responses += RsvpResponse.YES
                responses += RsvpResponse.MAYBE
                return responses
            }

            if (yesCheckBox.model.isChecked) responses += RsvpResponse.YES
            if (maybeCheckBox.model.isChecked) responses += RsvpResponse.MAYBE
            if (noCheckBox.model.isChecked) responses += RsvpResponse.NO
            // NONE counts only in the host or creator case, where its box was shown. Otherwise its
            // model state is ignored.
            if (isHostOrCreator && noneCheckBox.model.isChecked) responses += RsvpResponse.NONE

            return responses
        }

    //endregion

    //region Lifecycle -------------------------------------------------------------------------------------------------

    override fun onSetupComponents()
    {
        // Edits and plain messages each have one title. Deletes pick between two, depending on
        // whether recipients can be chosen.
        titleComponent.model.configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .setTitle(
                when (messageReason)
                {
                    EVENT_EDIT -> R.string.dialog_title_post_message_all_edit_instance_with_rsvps
                    EVENT_DELETE -> when
                    {
                        hasResponseOptions -> R.string.dialog_title_post_message_all_delete_with_rsvps
                        else -> R.string.dialog_title_post_message_all_delete_no_rsvps
                    }
                    else -> R.string.dialog_title_post_message_all_confirmation
                }
            )

        titleComponent.attachToFragment(this)

        withBodyMarginsRes(R.dimen.padding_24, R.dimen.padding_24, R.dimen.margin_12, R.dimen.margin_12)

        // Only edits and deletes get a description. For STANDARD the empty string skips the
        // description component, and the message section then gets the larger top margin.
        val descriptionText = when (messageReason)
        {
            EVENT_EDIT -> resolveString(R.string.dialog_body_event_message_edit)
            EVENT_DELETE -> resolveString(R.string.dialog_body_event_message_delete)
            else -> ""
        }

        if (descriptionText.isNotBlank())
        {
            descriptionComponent
                .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .withTopMarginRes(R.dimen.margin_16)
                .model
                    .setText(descriptionText)
                    .setStyle(TextStyle.TEXT_STYLE_4_GREY_2_REGULAR)
            addBodyComponent(descriptionComponent)
        }

        val messageTopMargin = when
        {
            descriptionText.isNotBlank() -> R.dimen.margin_16
            else -> R.dimen.margin_48
        }

        footerComponent
            .withTopMarginRes(messageTopMargin)
            .model
                .setText(resolveString(R.string.post_message_all_footer).uppercase(Locale.ROOT))
                .setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR)
        addBodyComponent(footerComponent)

        // Delete hints include the event title, so the suggested message names the event being
        // removed.
        val messageHint = when (messageReason)
        {
            EVENT_DELETE -> resolveString(R.string.post_message_all_message_hint_delete, card.event.title)
            else -> resolveString(R.string.post_message_all_message_hint)
        }

        messageInput.style = 23
        messageInput.inputStyle = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
        // Every text change re-runs the button checks, because the send button needs non-blank
        // text.
        messageInput.textChangeHandler = MNBiConsumer { _, _ -> onFieldChanged() }
        messageInput.model.apply {
            setHintText(messageHint)
            // The length limit comes from app configuration and is shown next to the field.
            inputLimit = AppConfig.maximumAnnouncementLength
            showInputLimit = true
        }
        addBodyComponent(messageInput)

        // With response options the recipients are picked by checkbox. Without them, a skip button
        // takes the checkboxes' place.
        when (hasResponseOptions)
        {
            true ->
            {
                // Label copy
                selectionLabelComponent
                    .withTopMarginRes(R.dimen.margin_24)
                    .withBottomMarginRes(R.dimen.margin_16)
                    .model
                    .setText(resolveString(R.string.post_message_all_rsvp_label).uppercase(Locale.ROOT))
                    .setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR)

                addBodyComponent(selectionLabelComponent)

                // Each box starts checked only if its response is in the preselected list.
                // configureResponseCheckbox may still uncheck it when its group is empty.
                yesCheckBox.model.toggleChecked(preSelectedOptionsLazy.value.contains(RsvpResponse.YES))
                maybeCheckBox.model.toggleChecked(preSelectedOptionsLazy.value.contains(RsvpResponse.MAYBE))
                noCheckBox.model.toggleChecked(preSelectedOptionsLazy.value.contains(RsvpResponse.NO))
                noneCheckBox.model.toggleChecked(preSelectedOptionsLazy.value.contains(RsvpResponse.NONE))

                // Passing true adds each box to the body, in the order yes, maybe, no, then none.
                configureResponseCheckbox(RsvpResponse.YES, true)
                configureResponseCheckbox(RsvpResponse.MAYBE, true)
                configureResponseCheckbox(RsvpResponse.NO, true)

                if (isHostOrCreator)
                {
                    // The none box may start a space fetch here, so its label can first show a
                    // loading text and be rebuilt when the fetch returns.
                    configureResponseCheckbox(RsvpResponse.NONE, true)
                }

                // The group gets the same component instances that were added to the body. Its
                // toggle handler re-runs the button checks on every toggle.
                val checkBoxComponents = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()

                checkBoxComponents += yesCheckBox
                checkBoxComponents += maybeCheckBox
                checkBoxComponents += noCheckBox
                if (isHostOrCreator)
                {
                    checkBoxComponents += noneCheckBox
                }

                checkboxGroup = CheckboxGroup(checkBoxComponents).apply {
                    setToggleHandler(::onFieldChanged)
                    setSelectionMode(1)
                }
            }
            false ->
            {
                skipButton
                    .setStyle(ButtonStyle.FILL_G8_G5)
                    .withTopMarginRes(R.dimen.margin_24)
                    .model
                        .setTitle(R.string.loc_skip)
                addBodyComponent(skipButton)
            }
        }

        // Primary action, which includes the typed message. For deletes it also deletes the event.
        // Its enabled state set here is replaced by updateButtonStates at the end of setup.
        sendButton
            .setStyle(ButtonStyle.FILL_SPACE)
            .withTopMarginRes(R.dimen.margin_40)
            .model
                .setTitle(
                when (messageReason)
                {
                    EVENT_EDIT -> R.string.post_announcement
                    EVENT_DELETE -> R.string.action_delete_event
                    else -> R.string.send_message
                })
                .setThemeContext(card.event.spaceTag)
                .markEnabled(checkboxGroup.hasSelection())
                .setOnClickHandler {
                    sendMessage(true, it)
                }
        addBodyComponent(sendButton)

        // Edits and deletes get a second button that acts with an empty message.
        if (messageReason != STANDARD)
        {
            outlineButton
                .setStyle(ButtonStyle.OUTLINE_SPACE)
                .model
                    .setTitle(
                        when (messageReason)
                        {
                            EVENT_DELETE -> R.string.delete_for_all_invitees
                            else -> R.string.only_send_message
                        })
                    .setThemeContext(card.event.spaceTag)
                    .markEnabled(checkboxGroup.hasSelection())
                    .setOnClickHandler {
                        sendMessage(false, it)
                    }

            addBodyComponent(outlineButton)
        }

        // Applies the final enabled rules once all components and the group exist, since the
        // markEnabled calls above only look at the group's selection.
        updateButtonStates()
    }

    //endregion

    //region Listeners -------------------------------------------------------------------------------------------------

    private fun onFieldChanged()
    {
        updateButtonStates()
    }

    //endregion

    //region Private methods -------------------------------------------------------------------------------------------

    internal fun updateButtonStates()
    {
        // An empty group means no checkboxes were shown, so the fixed recipients count as a
        // selection. For example, a single-instance delete has size 0: only text matters for the
        // send button, and the outline button is enabled at once.
        val hasSelection = checkboxGroup.size == 0 || checkboxGroup.hasSelection()
        val hasText = messageInput.model.inputText.isNotBlank()

        sendButton.model
            .markEnabled(hasText && hasSelection)
            .markDirty()

        // The outline button is in the body only for non-STANDARD reasons, so it is updated only
        // then.
        if (messageReason != STANDARD)
        {
            outlineButton.model
                .markEnabled(hasSelection)
                .markDirty()
        }
    }

    // Marks the pressed button busy, then dispatches on the reason; with sendEmail false, an empty
    // message is sent. On the delete and message paths, the failure callback returns the button to
    // idle so it can be pressed again.
    internal fun sendMessage(sendEmail: Boolean, sender: LegacyButtonModel)
    {
        sender.markBusy()
        val message = if (sendEmail) messageInput.inputText else ""

        when (messageReason)
        {
            // Nothing is sent for event edits
            EVENT_EDIT -> Unit
            EVENT_DELETE ->
            {
                // The instance-only flag picks between deleting one occurrence and deleting the
                // whole event. Recipients come from selectedResponses at the moment of the press.
                card.deleteWithMessage(this, instanceOnlyLazy.value, selectedResponses, message, {
                    // The event is gone, so the whole popup closes, not just this page.
                    closePopup()
                }, {
                    sender.markIdle()
                })
            }
            else ->
            {
                // The instance index limits the message to one occurrence; without it the whole
                // event's invitees are messaged.
                NetworkPresenter.messageAllEvent(this, card.event.id, card.getInstanceIndex().takeIf { instanceOnlyLazy.value }, selectedResponses, message, {
                    requestBack()
                }, {
                    sender.markIdle()
                })
            }
        }
    }

    // Starts from the response's short display text and appends a count in parentheses only when
    // not limited to one instance. The hasResponseOptions test adds nothing here, because it is
    // false only when instanceOnlyFlag is true. For example, NO with three responses reads as its
    // short text followed by 3 in parentheses.
    private fun buildResponseLabel(response: RsvpResponse): String
    {
        var label = response.shortDisplayString

        if (hasResponseOptions && !instanceOnlyFlag)
        {
            // Typed Any because it holds either a number or a localized string.
            val count: Any = if (response.isValidRsvp)
            {
                getCountForResponse(response)
            }
            else
            {
                // The count of members without a response needs the space, which may still be loading
                val noneCount = getCountForResponse(RsvpResponse.NONE)
                // A value of -1 means the space is not loaded: the label shows a loading text
                // while a fetch is running, and the none text otherwise. With a loaded space, 40
                // members and 25 total RSVPs give 15.
                if (noneCount == -1) MNString.fromStringRes(if (spaceRefreshing) R.string.event_message_loading else R.string.event_message_none) else noneCount
            }

            label = label.append(" ").append(MNString.fromStringRes(R.string.response_count_in_parentheses, count))
        }

        // Resolves the built string against this fragment.
        return label.get(this)
    }

    // Sets the label, style and enabled state of one checkbox. With addToView true it adds the box
    // to the body during setup. With false it only marks the existing model dirty, so a later call
    // redraws the box without adding it twice.
    internal fun configureResponseCheckbox(
        response: RsvpResponse,
        addToView: Boolean)
    {
        val label: String
        val component: CheckBoxComponent

        when (response)
        {
            RsvpResponse.YES ->
            {
                label = buildResponseLabel(RsvpResponse.YES)
                component = yesCheckBox
            }
            RsvpResponse.MAYBE ->
            {
                label = buildResponseLabel(RsvpResponse.MAYBE)
                component = maybeCheckBox
            }
            RsvpResponse.NO ->
            {
                label = buildResponseLabel(RsvpResponse.NO)
                component = noCheckBox
            }
            else ->
            {
                // The no-response count needs the space's member count, so the space is fetched
                // when it is missing and counts are shown. On success the box is configured again
                // with the loaded space.
                if (space == null && hasResponseOptions && !instanceOnlyFlag)
                {
                    // Set before the call, so the label built just below shows the loading text.
                    spaceRefreshing = true
                    OwnableSpace.refresh(
                        this,
                        card.event.spaceTag.id,
                        { refreshedSpace ->
                            space = refreshedSpace
                            // Passes false because the component is already in the body.
                            configureResponseCheckbox(response, false)
                        },
                        { errorMessage ->
                            ToastUtil.showError(errorMessage)
                        }
                    )
                }

                label = buildResponseLabel(RsvpResponse.NONE)

                component = noneCheckBox
            }
        }

        component.model
            .let {
                // A box is usable only if at least one person is in its group. A missing space
                // gives -1, so the none box stays disabled until the fetch returns.
                val hasResponses = getCountForResponse(response) > 0

                it.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                    .setStyle(0)
                    .setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
                    .setTextStyleDisabled(!hasResponses)
                    .markEnabled(hasResponses)
                    .setText(label)

                // Inaccessible option
                if (!hasResponses)
                {
                    // Unchecks a preselected but empty group, so it cannot end up in
                    // selectedResponses.
                    it.toggleChecked( false)
                }
            }

        if (addToView)
        {
            addBodyComponent(component)
        }
        else
        {
            component.model.markDirty()
        }
    }

    // NONE is derived as the space's members minus all RSVPs on the event, or -1 while the space
    // is unknown. Other responses come straight from the event's own counts.
    private fun getCountForResponse(response: RsvpResponse): Int
    {
        return when (response)
        {
            RsvpResponse.NONE -> space?.memberCount?.minus(card.event.totalRsvpCount) ?: -1
            else -> card.event.rsvpCountForResponse(response)
        }
    }

//endregion

    override fun isPopupNavigation(): Boolean = true

    companion object
    {
        private const val CARD =          "card"
        private const val INSTANCE_ONLY = "instance_only"
        private const val MESSAGE_REASON =   "message_reason"
        private const val PRESELECTED_OPTIONS = "preselected_options"

        // Yes and maybe are preselected unless the caller passes its own list.
        private val DEFAULT_PRESELECTED_OPTIONS = arrayListOf(RsvpResponse.YES, RsvpResponse.MAYBE)

        /**
         * Open the message all popup for a specific event or instance
         * @param card          The card that contains details about the event or instance
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            card: EventCard,
            instanceOnly: Boolean = false,
            preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_PRESELECTED_OPTIONS): EventMessageAllPopup
        {
            // Each value, the card included, is stored with putSerializable, so the cast throws
            // ClassCastException if the card is not Serializable. The reason is fixed to STANDARD.
            val popup = EventMessageAllPopup()
            val arguments = popup.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args[CARD] = card
            args[INSTANCE_ONLY] = instanceOnly
            args[MESSAGE_REASON] = STANDARD
            args[PRESELECTED_OPTIONS] = preSelectedOptions
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }

        /**
         * Open the message all popup to delete a specific event or instance
         * @param card          The card that contains details about the event or instance
         */
        @JvmStatic
        @JvmOverloads
        fun createForDelete(
            card: EventCard,
            instanceOnly: Boolean = false,
            preSelectedOptions: ArrayList<RsvpResponse> = DEFAULT_PRESELECTED_OPTIONS): EventMessageAllPopup
        {
            // Same as create, except that the reason is EVENT_DELETE, which switches the title,
            // hint, buttons and sendMessage to the delete path.
            val popup = EventMessageAllPopup()
            val arguments = popup.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args[CARD] = card
            args[INSTANCE_ONLY] = instanceOnly
            args[MESSAGE_REASON] = EVENT_DELETE
            args[PRESELECTED_OPTIONS] = preSelectedOptions
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    //region Space state -----------------------------------------------------------------------------------------------

    internal var spaceRefreshing = false

    // Filled by the space fetch in configureResponseCheckbox. Until then it is null, which makes
    // the no-response count -1.
    internal var space: OwnableSpace? = null

//endregion
}
