/*
 * Shows one space row: an avatar image requested at the avatar_xxxxsmall_size dimension and the
 * space name, both read from the model in onPopulateView. onEnableChanged restyles the same two
 * views, so an enabled row is plain and a disabled row has a tinted avatar overlay and a fainter
 * name.
 */
package com.syrino.android.features.content.posts.moving.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SpaceListItemComponent(model: SpaceListItemModel) : BaseComponent<SpaceListItemComponent, SpaceListItemModel>(model)
{
    val b by AutoComponentViewBinding(this) { ComponentSpaceListItemBinding.bind(it) }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_space_list_item
    }

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView()
    {
        // The image path is built from the model's URL plus a pixel size from a dimension
        // resource, so the loaded avatar matches the row's avatar size.
        b.spaceAvatar.load(ImgUtil.generateImagePath(model.avatarUrl, resolveDimen(R.dimen.avatar_xxxxsmall_size)))
        b.spaceName.text = model.name
    }

    override fun onRenderLayout() = Unit

    /**
     * Both branches apply the Small text appearance before the colour, because a text appearance
     * can carry its own colour and would overwrite one set earlier.
     */
    override fun onEnableChanged(enabled: Boolean)
    {
        if (enabled)
        {
            // EMPTY clears the overlay left by an earlier disabled state when a recycled row
            // becomes enabled again.
            b.spaceAvatar.foregroundColor = MNColor.EMPTY
            b.spaceName.setTextAppearance(R.style.Small)
            b.spaceName.setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
        }
        else
        {
            b.spaceAvatar.foregroundColor = ifDarkLight(MNColor.white_alpha60, MNColor.semantic_placeholder)
            b.spaceName.setTextAppearance(R.style.Small)
            b.spaceName.setTextColor(ifDarkLight(MNColor.grey_5, MNColor.textTertiaryColor))
        }
    }
}
