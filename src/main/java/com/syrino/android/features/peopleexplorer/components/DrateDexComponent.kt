/*
 * Shows one member card in one of two layouts: a detail layout for a real member, or an invite
 * layout when the member is a placeholder. onInitializeLayout runs once to style the views and
 * attach click handlers. Every handler first calls the model's close callback and then logs its
 * analytics event if one is set. The close button only closes. onPopulateView chooses which layout
 * is visible, and it runs again whenever the private-chat toggle event fires, so the card follows
 * the current state.
 */
package com.syrino.android.features.peopleexplorer.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import app.dratedex.DrateDexBinder
import com.syrino.android.databinding.ComponentDrateDexBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class DrateDexComponent private constructor(
    model: DrateDexModel
)
    : BaseComponent<DrateDexComponent, DrateDexModel>(model) {

    companion object {
        fun create(): DrateDexComponent {
            return DrateDexComponent(DrateDexModel())
        }
    }

    /**
     * The view binding is created from the component's inflated view; its fields are the views
     * styled below.
     */
    internal val b by AutoComponentViewBinding(this, bind = { ComponentDrateDexBinding.bind(it) })

    override fun getLayoutResource() = R.layout.component_avatar_detail

    override fun onInitializeLayout(view: View) {

        // Subscribing here re-runs onPopulateView on each toggle event without rebuilding the
        // layout.
        TogglePrivateChatHandler().subscribeToEvent(this) { onPopulateView() }

        b.apply {
            // Every colour here takes a dark-theme value or a light-theme value, chosen by
            // ifDarkLight.
            ColorPainter.paintBackground(root, ifDarkLight(MNColor.grey_1, MNColor.fillColor))
            avatarInnerIcon.setOnClickListener {
                // The close callback runs before logging. A null analytics model only skips the
                // logging, not the close.
                model.onCloseClickListener()
                model.avatarClickAnalyticsEventModel?.logEvent()
            }
            avatarName.apply {
                setTextAppearance(R.style.Headline_2)
                setTextColor(ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor))
            }
            avatarDescription.apply {
                setTextAppearance(R.style.Paragraph_2)
                setTextColor(ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor))
            }

            primaryButton.setOnClickListener {
                model.onCloseClickListener()
                model.primaryButtonClickAnalyticsEventModel?.logEvent()
            }

            secondaryButton.apply {
                // The button's label, fill colour and text colour are all set from the current
                // theme.
                setButtonModel(ButtonViewModel.asFill(
                    MNString.fromStringRes(R.string.button_intro),
                    0,
                    ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor),
                    ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor),
                ))
                setOnClickListener {
                    model.onCloseClickListener()
                    model.secondaryButtonClickAnalyticsEventModel?.logEvent()
                }
            }

            inviteTitle.apply {
                setTextAppearance(R.style.Headline_2)
                setTextColor(ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor))
            }
            inviteDescription.apply {
                setTextAppearance(R.style.Paragraph_2)
                setTextColor(ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor))
            }

            inviteButton.setOnClickListener {
                model.onCloseClickListener()
                model.inviteButtonShareAnalyticsEventModel?.logEvent()
            }
            closeButton.apply {
                // ColorStateList needs a resolved colour, so the theme colour is read against
                // viewContext.
                imageTintList = ColorStateList.valueOf(ifDarkLight(MNColor.grey_6, MNColor.iconColor).get(viewContext))
                setOnClickListener {
                    model.onCloseClickListener()
                }
            }
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        b.apply {
            // The two conditions are opposites, so only one of detailLayout and inviteLayout is
            // visible. Each toggle is given its own DrateDexBinder as the action.
            detailLayout.toggleVisibilityWithAction(
                model.avatar.isPlaceholder.not(),
                DrateDexBinder(
                    this,
                    this@DrateDexComponent,
                    0
                )
            )
            inviteLayout.toggleVisibilityWithAction(model.avatar.isPlaceholder,
                DrateDexBinder(this@DrateDexComponent,this))

        }
    }
}
