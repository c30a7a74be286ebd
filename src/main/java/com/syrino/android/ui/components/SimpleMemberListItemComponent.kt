/*
 * Shows one list row with a member's full name and avatar, taken from a SimpleMemberListItemModel.
 * Rendering fixes the avatar size. Populating reads the model's member data, builds a person
 * avatar with the model's update-tracking mode, assigns it to the avatar view and then refreshes
 * that view so the new avatar model is shown.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SimpleMemberListItemComponent(model: SimpleMemberListItemModel) : BaseComponent<SimpleMemberListItemComponent, SimpleMemberListItemModel>(model)
{
    private val b by AutoComponentViewBinding(this) { ComponentSimpleMemberListItemBinding.bind(it) }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_simple_member_list_item
    }

    override fun onInitializeLayout(view: View)
    {

    }

    override fun onRenderLayout()
    {
        b.avatarImage.setSize(32)
    }

    override fun onPopulateView()
    {
        val member = model.memberData
        b.userNameText.text = member.fullName
        b.avatarImage.model = Avatar.createForPerson(member, model.updateTrackingMode)
        b.avatarImage.refreshData()
    }
}
