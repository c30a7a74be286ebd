/*
 * Fills an avatar header view from its AvatarHeaderModel each time the view is populated, and
 * switches between spinner and content while busy. The avatar source is chosen by precedence: a
 * person first, then a non-blank URL. Either way the image is refreshed afterwards. Title
 * visibility, the coachmark pulse animation and an optional icon are all re-derived from the model
 * on every populate.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import viewbinding.ViewBindingProvider

/**
 * The AvatarHeaderComponent is a basic header with a `POJO` that can be used to manipulate the
 * header's contents. The `POJO` is also used to keep the data for the header persistent.
 */
class AvatarHeaderComponent(model : AvatarHeaderModel)
    : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model)
{
    override fun getLayoutResource() = R.layout.component_avatar_header
    private val binding : ComponentAvatarHeaderBinding by AutoComponentViewBinding(this, ViewBindingProvider(this, 4))

    override fun onInitializeLayout(view : View) { }
    override fun onRenderLayout() { }

    override fun onPopulateView() {
        // Person wins over avatarUrl. If neither is set, avatarImage keeps whatever model it had,
        // but refreshData below still runs.
        if (model.person != null) {
            binding.apply {
                avatarImage.model = Avatar.createForPerson(model.person!!, model.updateTrackingMode)
            }
        } else if (model.hasAvatarUrl) {
            binding.apply {
                avatarImage.setAvatarUrl(model.avatarUrl)
            }
        }
        binding.apply {
            avatarImage.refreshData()
            avatarText.visible(model.hasTitle)
            avatarText.text = model.title
            // The pulse is explicitly started or stopped on every populate, so turning
            // showCoachmark off halts a running animation.
            if (model.showCoachmark) {
                avatarPulse.start()
            } else {
                avatarPulse.stop()
            }
            // A null iconImage hides the icon and passes resource 0 to setImageResource.
            muteIcon.visible(model.iconImage != null)
            muteIcon.setImageResource(model.iconImage ?: 0)
        }
    }

    override fun onShowSpinner(busy : Boolean) {
        binding.avatarSpinner.visible(busy)
        // While busy only the spinner shows. When not busy, the image appears only if it has a
        // source: person or non-blank URL. The pulse appears only if showCoachmark is set.
        binding.avatarImage.visible(!busy && (model.hasAvatarUrl || model.person != null))
        binding.avatarPulse.visible(!busy && model.showCoachmark)
    }
}
