/*
 * Builds one poll choice text field. onInitializeLayout attaches the text watcher once and gives
 * the input a stroke whose colour depends on focus. onPopulateView caps the length and fills the
 * field from model.choice each time the view is populated. Edits travel back through the model to
 * its onTextChangedHandler.
 */
package com.syrino.android.features.content.polls.components

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import onboarding2.DispatchConsumer

/**
 * Editable poll choice row. Text changes are written into the model's choice and reported through
 * the model.
 */
class PollChoiceComponent(model: PollChoiceModel)
    : BaseComponent<PollChoiceComponent, PollChoiceModel>(model)
{
    /**
     * The binding is made from the component's view with ComponentPollChoiceBinding.bind.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentPollChoiceBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        val choiceInput = binding.choiceInput
        // Each edit copies the field's text into model.choice, then fires model.signalTextChanged().
        choiceInput.addAfterTextChangedWatcher(DispatchConsumer(this, 27) as MNConsumer<Editable>)
        val background: Drawable? = choiceInput.background
        // If the background is not a GradientDrawable, drawable is null and no stroke is set.
        val drawable = background as? GradientDrawable
        // A negated attribute means that state must be absent. An enabled field that is not
        // focused uses the grey stroke, and an enabled field that is focused uses the current
        // network's button colour.
        drawable?.setStroke(
            resolveDimen(R.dimen.border_a),
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused)
                ),
                intArrayOf(
                    MNColor.grey_5.ifDarkLight(MNColor.semantic_placeholder).get(view),
                    Network.current().theme.buttonColor.get(view)
                )
            )
        )
    }

    override fun onPopulateView() {
        val choiceInput = binding.choiceInput
        choiceInput.setMaxLength(AppConfig.maximumChoiceTextLength)
        // setText fires the after-text-changed watcher, so each populate also copies the text into
        // model.choice and signals a change.
        choiceInput.setText(model.choice.text)
    }

    override fun getLayoutResource(): Int = R.layout.component_poll_choice

    override fun onRenderLayout() {}
}
