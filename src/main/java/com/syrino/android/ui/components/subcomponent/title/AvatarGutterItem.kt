/*
 * Renders an AvatarGutterModel into the gutter's avatar layout: a single avatar, a row of stacked
 * avatars, a title and an optional trailing icon. Each part is shown only when the model holds its
 * data. Every populate writes the visibility of each part, so a view populated again hides parts
 * the model no longer has.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.views.StackedAvatarView

class AvatarGutterItem(model: AvatarGutterModel) : BaseSubComponent<AvatarGutterItem, AvatarGutterModel>(model) {
    private val binding: TitleGutterAvatarBinding by AutoComponentViewBinding(this) { TitleGutterAvatarBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_avatar

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        binding.avatar.visibility = if (model.hasAvatar()) View.VISIBLE else View.GONE
        if (model.hasAvatar()) binding.avatar.setAvatarUrl(model.avatarUrl)

        binding.stackedAvatars.visibility = if (model.hasStackedAvatars()) View.VISIBLE else View.GONE
        // The single avatar and the stacked row are checked separately, so a model with both a URL
        // and a list shows both; the overlay count is copied only when the row is shown.
        if (model.hasStackedAvatars()) binding.stackedAvatars.apply {
            setAvatarUrls(model.avatarUrls, StackedAvatarView.BorderStyle.WHITE)
            originalAvatarCount = model.originalAvatarCount
        }

        binding.avatarTitle.text = model.title.get(this)

        val icon = model.iconImage
        binding.avatarIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
        if (icon != null) binding.avatarIcon.setImageResource(icon)
    }
}
