/*
 * Fills an event list card view from the Event held by its model. Setup wires the more-menu icon
 * to the model's click signal and subscribes to the application event bus, so that every emission
 * repopulates the whole card. Populating picks a thumbnail, then sets the overlay icon, date line,
 * status badge, title, event type and space badge. Each branch sets or resets its views, so a
 * later pass can overwrite an earlier one.
 */
package com.syrino.android.features.events.components.eventlistcard

import android.view.View

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentEventListCardBinding
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.viewBinding
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.utils.sendNavigationCommand

import kotlin.math.roundToInt

class EventListCardComponent(model: EventListCardModel)
    : BaseComponent<EventListCardComponent, EventListCardModel>(model)
{
    private val binding: ComponentEventListCardBinding by viewBinding()

    /**
     * Read once on first use and rounded to whole pixels; it is passed as both width and height,
     * so the requested image is square and cropped to fit.
     */
    private val thumbnailSize: Int by lazy {
        viewContext.resources.getDimension(R.dimen.spacing_60x)
            .roundToInt()
    }

    /**
     * A getter rather than a stored value, so a replaced eventModel is picked up on the next
     * populate.
     */
    private val event: Event
        get() = model.eventModel.event

    override fun getLayoutResource(): Int = R.layout.component_event_list_card

    override fun onInitializeLayout(view: View) {
        binding.root.paintBackground(ifDarkLight(R.color.plum, R.color.gray))
        binding.repeatingEventIcon.paintBackground(ifDarkLight(R.color.gray_dark, R.color.gray))

        binding.statusBadge.setStyle(100)
        binding.spaceBadge.setStyle(200)
        binding.moreMenuIcon.setOnClickListener { model.signalMoreMenuClick() }

        // The emitted value is ignored; any item on the bus triggers a full repopulate.
        collectOnLifecycle(MBApplication.eventBus.subscribe()) { onPopulateView() }
    }

    override fun onPopulateView() {
        // An image thumbnail wins over a header image; with neither, the fallback is blank, and a
        // URL that is present but blank also leads to the no-thumbnail branch.
        val imageThumbnail = when {
            event.hasImageThumbnail -> event.imageThumbnail
            event.hasHeader -> event.headerImageUrl
            else -> ""
        }
        val hasImageThumbnail = imageThumbnail.isNotBlank()
        val hasVideoThumbnail = event.hasVideoThumbnail

        val imageView = binding.imageView
        if (hasImageThumbnail) {
            imageView.clearColorFilter()
            imageView.load(
                ImgUtil.generateImagePath(
                    path = imageThumbnail,
                    width = thumbnailSize,
                    height = thumbnailSize,
                    fit = ImageScale.CROP
                ),
                R.color.tone_grey_300
            )
            // The click action depends on hasVideoThumbnail as captured in this pass, and the
            // image dialog gets the raw thumbnail path rather than the sized path loaded above.
            imageView.setOnClickListener {
                if (hasVideoThumbnail) {
                    VideoManager.launch(MBApplication.getMainActivity(), event.videoSource)
                } else {
                    ViewImageDialog.createUsingUrl(imageThumbnail).show()
                }
            }
        } else {
            // Swallows clicks while there is no thumbnail
            imageView.setOnClickListener { }
            // Clears any image from an earlier pass so the painted space color shows instead.
            imageView.setImageDrawable(null)
            imageView.paintBackground(
                model.eventModel.owningSpaceTag.overrideTheme.buttonColor
            )
        }

        val imageIcon = binding.imageIcon
        // A thumbnail with a video shows the play icon, and a thumbnail alone hides the icon. With
        // no thumbnail a tinted placeholder shows, even when a video thumbnail exists.
        if (hasImageThumbnail) {
            if (hasVideoThumbnail) {
                imageIcon.visible()
                // Removes any color filter left by an earlier no-thumbnail pass before the play
                // icon is set.
                imageIcon.clearColorFilter()
                imageIcon.setImageResource(R.drawable.ic_play_on_circle)
            } else {
                imageIcon.gone()
            }
        } else {
            imageIcon.visible()
            imageIcon.setImageResource(R.drawable.ic_mb_sad)
            imageIcon.paint(ifDarkLight(R.color.background_card, R.color.gray))
        }

        val repeatingEventIcon = binding.repeatingEventIcon
        repeatingEventIcon.visible(event.isRecurring)

        val dateTextview = binding.dateTextview
        dateTextview.setTextColor(event.eventDateDisplayColor)
        val bullet = resolveString(R.string.bullet_space)
        // Produces the smart date, a space, the bullet string, a space, then the time, with the
        // time zone added only when the event asks for it.
        dateTextview.text = event.eventStart.formatSmartDateMedium(dateTextview.context) +
                " " + bullet + " " +
                event.eventStart.formatStandardTime(viewContext, event.shouldShowTimezone())

        val eventBadge = event.getEventBadge(1)
        // The badge is shown and given its model only when the event returns one.
        binding.statusBadge.toggleVisibilityWithAction(eventBadge != null, {
            it.setBadgeModel(eventBadge)
        })

        binding.titleTextview.setTextAsHtml(model.eventModel.postTitle)

        val eventTypeIcon = binding.eventTypeIcon
        // External custom types load their icon from a URL; otherwise the event supplies a
        // drawable resource.
        if (event.hasExternalEventCustomType) {
            eventTypeIcon.load(
                url = event.externalEventLinkIcon
            )
        } else {
            eventTypeIcon.setImageResource(event.internalEventIcon)
        }
        binding.eventTypeText.setText(event.eventLinkName)

        val spaceBadge = binding.spaceBadge
        val owningSpaceTag = model.eventModel.owningSpaceTag
        // The tag is captured here, so a click navigates by id to the space shown in this pass.
        if (owningSpaceTag.isNotEmpty()) {
            spaceBadge.visible(true)
            spaceBadge.setBadgeModel(BadgeModel.createFromTag(owningSpaceTag))
            spaceBadge.setOnClickListener { sendNavigationCommand(NavigateToSpace(owningSpaceTag.id)) }
        } else {
            spaceBadge.visible(false)
        }
    }

    override fun onRenderLayout() {}
}
