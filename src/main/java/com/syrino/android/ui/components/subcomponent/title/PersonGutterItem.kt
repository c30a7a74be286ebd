/*
 * Binds a PersonGutterModel to the title_gutter_person layout. It builds an Avatar from the person
 * and tracking mode, shows the full name and runs the coachmark pulse. While busy, the spinner
 * replaces the avatar and the pulse. There are no theme-dependent colors to render.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

@Suppress("unused")
class PersonGutterItem(model: PersonGutterModel) : BaseSubComponent<PersonGutterItem, PersonGutterModel>(model) {
    private val binding: TitleGutterPersonBinding by AutoComponentViewBinding(this) { TitleGutterPersonBinding.bind(rootView) }

    override fun onPopulateView() {
        binding.apply {
            // A new Avatar is built on every population, so a changed person or tracking mode
            // takes effect.
            avatar.model = Avatar.createForPerson(model.person, model.trackingMode)

            avatarPulse.visible(model.showCoachmark)
            if (model.showCoachmark) {
                avatarPulse.start()
            } else {
                avatarPulse.stop()
            }

            avatarText.text = model.person.fullName
            // Runs last, after the avatar's model has been replaced.
            avatar.refreshData()
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        binding.avatarSpinner.visible(busy)
        binding.avatar.visible(!busy)
        // After busy ends, the pulse comes back only if the coachmark is still on.
        binding.avatarPulse.visible(!busy && model.showCoachmark)
    }

    override fun getLayoutResource() = R.layout.title_gutter_person

    override fun onRenderLayout() {
    }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // The avatar size is fixed once, when the layout is set up.
        binding.avatar.setSize(32)
    }
}
