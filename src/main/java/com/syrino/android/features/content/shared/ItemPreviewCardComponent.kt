/*
 * Shows a preview card for an item such as a space, built on the checklist item component, so the
 * card also has a checkbox area. onPopulateView shows or hides each child view according to the
 * model's has checks and fills it with the model's matching populate method; onRenderLayout then
 * picks text colors from the chosen Style and the dark or light theme. populateFromSpace copies a
 * SolmeBex into the model and marks it dirty so the view fills again. setStyle only stores the
 * style, which takes effect at the next render.
 */
package com.syrino.android.features.content.shared

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ItemPreviewCardComponent(
    model: ItemPreviewCardModel
) : ChecklistItemComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model) {

    enum class Style {
        DEFAULT,
        NO_TITLE,
        GREYED
    }

    /**
     * The binding is made from rootView by AutoComponentViewBinding, so it needs the component's
     * root view to exist.
     */
    internal val binding: ComponentItemPreviewCardBinding by AutoComponentViewBinding(this) {
        ComponentItemPreviewCardBinding.bind(rootView)
    }
    /**
     * Points the base checklist logic at the checkbox layout nested inside this card.
     */
    override val checklistBinding: ComponentChecklistItemBinding
        get() = this.binding.checkboxLayout

    private var style: Style = Style.DEFAULT

    // region State
    // ---------------------------------------------------------------------------------------------
    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        view.paintBackground(ifDarkLight(R.color.body_body_bg, R.color.semantic_global_white))
    }

    override fun onPopulateView() {
        super.onPopulateView()
        val model = model
        // Both the root and the content text carry the model's data tag, so code that handles
        // either view can read the same object.
        rootView.setTag(model.dataTag)
        binding.contentTextview.setTag(model.dataTag)
        binding.itemImageview.load(model.imageUrl.orEmpty())
        binding.itemImageview.alpha = model.alphaFactor
        binding.titleTextview.toggleVisibilityWithAction(model.hasTitle(), model::populateTitle)
        // Content is shown for plain or HTML text, and its populate call also gets this component.
        binding.contentTextview.toggleVisibilityWithAction(model.hasContentText() || model.hasContentHtmlText(), {
            model.populateContentText(it, this@ItemPreviewCardComponent)
        })
        binding.infoTextview.toggleVisibilityWithAction(model.hasInfoText(), model::populateInfoText)
        binding.indicatorBadge.toggleVisibilityWithAction(model.hasIndicator(), model::populateIndicator)
        // The sidebar check needs the view context.
        binding.sidebarImageview.toggleVisibilityWithAction(model.hasSideBar(viewContext), model::populateSideBar)
        binding.infoBadge.toggleVisibilityWithAction(model.hasInfoBadge(), model::populateInfoBadge)
        binding.membershipTag.toggleVisibilityWithAction(model.hasMembershipBadge(), model::populateMembershipBadge)
    }

    override fun onRenderLayout() {
        val model = model
        // NO_TITLE differs from DEFAULT only in giving the content text the heading color, and
        // GREYED uses the disabled color for both; in every case the second ifDarkLight choice is
        // white.
        when (style) {
            Style.DEFAULT -> {
                binding.titleTextview.setTextColorRes(ifDarkLight(R.color.body_heading, R.color.semantic_global_white))
                binding.contentTextview.setTextColorRes(ifDarkLight(R.color.body_body, R.color.semantic_global_white))
            }

            Style.NO_TITLE -> {
                binding.titleTextview.setTextColorRes(ifDarkLight(R.color.body_heading, R.color.semantic_global_white))
                binding.contentTextview.setTextColorRes(ifDarkLight(R.color.body_heading, R.color.semantic_global_white))
            }

            Style.GREYED -> {
                binding.titleTextview.setTextColorRes(ifDarkLight(R.color.body_disabled, R.color.semantic_global_white))
                binding.contentTextview.setTextColorRes(ifDarkLight(R.color.body_disabled, R.color.semantic_global_white))
            }
        }
        // Numbered indicator style when the model carries a number, plain otherwise
        binding.indicatorBadge.setStyle(if (model.hasIndicatorNumber()) 1 else 0)
    }
    // ---------------------------------------------------------------------------------------------
    // endregion

    // region Getters & Setters
    // ---------------------------------------------------------------------------------------------
    fun populateFromSpace(space: SolmeBex) {
        val model = this.model
        // The click reads the tag at click time rather than capturing the space, so a later
        // setDataTag changes what opens; a tag that is not a SolmeBex makes the click do nothing.
        model.setOnClickHandler { (this.model.dataTag as? SolmeBex)?.let { FragmentNavigator.showSpace(it) } }
        model.setImageUrl(space.lightAvatarUrl)
        model.setTitle(space.name)
        model.setContentText(space.subtitle)
        // Shows the space's last activity as relative time inside the last_updated string.
        this.model.setInfoText(resolveString(R.string.last_updated, TimeWizard.formatRelative(space.lastActivityAt, context = viewContext)))
        val headerColor = space.overrideTheme.headerColor
        // A header color that equals the ifDarkLight grey_2 or placeholder choice is swapped for
        // grey_3 or placeholder; any other header color is used as it is.
        this.model.setSideBarColor(
            if (headerColor.sameColor(viewContext, ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder))) {
                ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
            } else {
                headerColor
            }
        )
        this.model.setInfoBadge(BadgeModel.createPrivacyBadge(space, ContrastStyle.LIGHT))
        this.model.setMembershipBadge(BadgeModel.createMembershipBadge(space, false))
        // The tag is set after the click handler, and that handler reads this tag, so a click
        // opens this space.
        this.model.setDataTag(space)
        this.model.markDirty()
    }

    /**
     * Does not mark the model dirty, so the new colors appear only when the layout renders again.
     */
    fun setStyle(style: Style) = apply {
        this.style = style
    }

    override fun getLayoutResource(): Int =
        R.layout.component_item_preview_card
    // ---------------------------------------------------------------------------------------------
    // endregion
}
