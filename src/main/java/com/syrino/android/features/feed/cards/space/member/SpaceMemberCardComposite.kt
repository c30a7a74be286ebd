/*
 * Renders a member space card as one ItemPreviewCardComponent child. onInitializeLayout builds the
 * child and sends its clicks to the model's primary navigation. onPopulateView copies the space
 * fields into the shared preview model and then populates the child. onRenderLayout passes
 * rendering on to the child. The child is lateinit, so onInitializeLayout must run before populate
 * or render.
 */
package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class SpaceMemberCardComposite(
    model: SpaceMemberCardModel
) : BaseCompositeComponent<SpaceMemberCardComposite, SpaceMemberCardModel>(model) {

    private lateinit var itemPreviewCardComponent: ItemPreviewCardComponent
    /**
     * Created once and kept in a field, so each populate pass can change the same model the child
     * already holds.
     */
    private val itemPreviewCardModel = ItemPreviewCardModel()

    override fun onSetupComponents() {}

    override fun onInitializeLayout(view: View) {
        itemPreviewCardModel.onClickHandler = MNConsumer { model.handlePrimaryNavigation() }
        itemPreviewCardComponent = ItemPreviewCardComponent(
            itemPreviewCardModel
        ).also {
            it.withTopMarginRes(R.dimen.grid_1)
            it.createView(view.layoutInflater)
        }
        addComponent(itemPreviewCardComponent)
    }

    override fun onPopulateView() {
        // Any space that is not an OwnableSpace is replaced by OwnableSpace.EMPTY, so the field
        // reads below need no type checks.
        val space = when (val space = model.cardModel.space) {
            is OwnableSpace -> space
            else -> OwnableSpace.EMPTY
        }

        itemPreviewCardModel.apply {
            imageUrl = space.lightAvatarUrl
            title = space.name
            contentText = space.subtitle
            infoText = resolveString(
                R.string.active_recently,
                TimeWizard.formatRelative(space.lastActivityAt, context = viewContext)
            )

            val colorContext = viewContext
            val headerColor = space.theme.headerColor
            val invisibleColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
            // If the header color is the same as the invisible color chosen by ifDarkLight, the
            // sidebar uses the other ifDarkLight pair instead. Otherwise it shows the header
            // color.
            sideBarColor = when {
                headerColor.sameColor(colorContext, invisibleColor) ->
                    ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
                else ->
                    headerColor
            }
            infoBadge = BadgeModel.createPrivacyBadge(space, ContrastStyle.LIGHT)
            membershipBadge = BadgeModel.createMembershipBadge(space, false)
            setDataTag(space)
        }
        // This runs after every model field is set, so the child reads the values from this pass.
        itemPreviewCardComponent.populateView()
    }

    override fun onRenderLayout() {
        itemPreviewCardComponent.renderLayout()
    }
}
