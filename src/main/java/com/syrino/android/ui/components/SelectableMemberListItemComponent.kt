/*
 * Draws one selectable member row with a name, an attribution, an avatar and a check icon.
 * onPopulateView fills these from the model's member data and picks the filled or empty circle
 * icon and its tint from isSelected. onRenderLayout dims the row when it is disabled and hides the
 * check icon when multi-select is off.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.extensions.*
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SelectableMemberListItemComponent(model: SelectableMemberModel) :
    BaseComponent<SelectableMemberListItemComponent, SelectableMemberModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentSelectableMemberListItemBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        view.paintBackground(ifDarkLight<Int>(R.color.gray_4, R.color.grey_1))
    }

    override fun getLayoutResource() = R.layout.component_selectable_member_list_item

    override fun onPopulateView() {
        b.userNameText.text = model.memberData.fullName
        b.attributionText.text = model.memberData.getAttributionTitle().get(viewContext)
        // The avatar is rebuilt from the member data but keeps the current model's
        // updateTrackingMode, and refreshData then redraws it.
        b.avatarImage.model = Avatar.createForPerson(model.memberData, b.avatarImage.model.updateTrackingMode)
        b.avatarImage.refreshData()

        val icon = if (model.isSelected) R.drawable.ic_check_circle_24_filled
        else R.drawable.ic_select_circle_empty

        b.checkboxIcon.setImageResource(icon)

        b.checkboxIcon.paintColor(
            if (model.isSelected) {
                // A selected icon takes the current network theme's button color.
                Network.current().theme.buttonColor
            } else {
                ifDarkLight<MNColor>(MNColor.grey_4, MNColor.semantic_placeholder)
            }
        )
    }

    override fun onRenderLayout() {
        // A disabled row draws all four views at 0.3 alpha instead of fully opaque.
        val alpha = if (model.isEnabled()) 1.0f else 0.3f
        b.userNameText.alpha = alpha
        b.attributionText.alpha = alpha
        b.avatarImage.alpha = alpha
        b.checkboxIcon.alpha = alpha

        b.avatarImage.setSize(56)

        // With multi-select off, the check icon is removed from the layout.
        if (!model.isMultiSelectEnabled) {
            b.checkboxIcon.gone()
        }
    }
}
