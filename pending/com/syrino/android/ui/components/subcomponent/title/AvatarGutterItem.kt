package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class AvatarGutterItem(model: AvatarGutterModel) : BaseSubComponent<AvatarGutterItem, AvatarGutterModel>(model) {
    private val binding: TitleGutterAvatarBinding by AutoComponentViewBinding(this) { TitleGutterAvatarBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.title_gutter_avatar

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        binding.avatar.visibility = if (model.hasAvatar()) View.VISIBLE else View.GONE
        if (model.hasAvatar()) binding.avatar.setAvatarUrl(model.avatarUrl)

        binding.avatarTitle.text = model.title.get(this)

        val icon = model.iconImage
        binding.avatarIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
        if (icon != null) binding.avatarIcon.setImageResource(icon)
    }
}
