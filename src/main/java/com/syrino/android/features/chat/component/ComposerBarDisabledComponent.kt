/*
 * Shows why the composer is disabled. The model holds a string resource id, and each populate pass
 * turns it into an MNString for the message text view.
 */
package com.syrino.android.features.chat.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows the message of a ComposerBarDisabledModel where the composer would be.
 */
class ComposerBarDisabledComponent(
    model: ComposerBarDisabledModel,
) : BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {

    /**
     * The binding is made from the root view that AutoComponentViewBinding passes to the lambda.
     */
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentComposerBarDisabledBinding.bind(it) }
    private val b by bindingDelegate

    override fun getLayoutResource(): Int = R.layout.component_composer_bar_disabled

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() = Unit

    /**
     * The id is read again on every populate, so the text follows the latest setMessageRes.
     */
    override fun onPopulateView() {
        // No message set yet leaves the text empty.
        val messageRes = model.messageResId
        b.messageText.setText(if (messageRes != 0) MNString.fromStringRes(messageRes) else MNString.EMPTY)
    }
}
