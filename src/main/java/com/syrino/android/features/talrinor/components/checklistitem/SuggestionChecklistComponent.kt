/*
 * Renders one suggested checklist row on top of the shared checklist item component, with all its
 * data coming from a SuggestionChecklistModel built by create. Layout setup wires the row's click
 * handler to the model's openSuggestion. Each populate pass shows the avatar image only when the
 * model reports an image URL, then styles the title and sets its margins from whether an image or
 * checkbox sits beside it. Rendering repaints the root background with a colour picked for dark or
 * light mode.
 */
package com.syrino.android.features.talrinor.components.checklistitem

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.talrinor.models.json.data.SuggestionData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/**
 * A component that displays a suggested checklist item.
 *
 */
class SuggestionChecklistComponent private constructor(model: SuggestionChecklistModel) :
    ChecklistItemComponent<SuggestionChecklistComponent, SuggestionChecklistModel>(model) {

    /**
     * checklistBinding reads the nested checkbox layout from this binding, so the base class can
     * work on the shared checkbox row.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentSuggestionChecklistBinding.bind(it) }
    override fun getLayoutResource(): Int =
        R.layout.component_suggestion_checklist

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // The lambda reads model.suggestion only when a click arrives, so a suggestion swapped in
        // later opens its own actionUrl.
        model.onClickHandler = MNConsumer { model.openSuggestion() }
    }

    override fun onPopulateView() {
        super.onPopulateView()

        with(model) {
            // The avatar URL is set only when the image is shown; with a blank imageUrl the image
            // is hidden and the URL is left as it was.
            binding.spaceImage.toggleVisibilityWithAction(hasImageUrl, {
                it.setAvatarUrl(imageUrl)
            })

            with(binding.suggestionTitle) {
                alpha = alphaFactor
                text = title
                toggleStrikethrough(shouldStrikethrough)
                // The margin shrinks to material_base when an avatar or checkbox sits beside the
                // title and widens to screen_padding when it does not.
                setMarginsRes(if (hasImageUrl) R.dimen.material_base else R.dimen.screen_padding)
                setMarginsRes(right = if (model.shouldShowCheckbox) R.dimen.material_base else R.dimen.screen_padding)
            }
        }
    }

    override fun onRenderLayout() {
        // Background color resources for dark and light mode
        ColorPainter.paintColor(binding.root.background, resolveColor(ifDarkLight(R.color.surface_white, R.color.semantic_fallback)))
    }

    companion object {
        /**
         * With no argument, the component starts from a default SuggestionData.
         */
        fun create(suggestion: SuggestionData = SuggestionData()): SuggestionChecklistComponent {
            val model = SuggestionChecklistModel().apply {
                this.suggestion = suggestion
            }
            return SuggestionChecklistComponent(model)
        }
    }
}
