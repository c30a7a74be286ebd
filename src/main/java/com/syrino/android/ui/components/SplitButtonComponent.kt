/*
 * Shows two buttons whose texts and enabled state come from a SplitButtonModel. Taps on either
 * button go through SplitButtonClickListener, and the kind passed to it tells the two halves
 * apart. The three overrides split the work: onInitializeLayout attaches the click listeners,
 * onRenderLayout applies the outline and fill styles, and onPopulateView copies the model's texts
 * and enabled flag. Handlers are stored in the public listener fields through the chaining
 * setters; the left button maps to the secondary field and the right button to the primary field.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.ButtonView
import ui.helpers.SplitButtonClickListener

/**
 * Two buttons side by side: the left one for the secondary action, the right one for the
 * primary action. A disabled model ignores taps on both.
 */
class SplitButtonComponent(model: SplitButtonModel) : BaseComponent<SplitButtonComponent, SplitButtonModel>(model) {

    /**
     * The same object as the base model, exposed as a plain field for Java callers.
     */
    @JvmField
    val buttonModel: SplitButtonModel = model

    /**
     * Handler for the right-hand primary half; null leaves taps on it unhandled here.
     */
    @JvmField
    var primaryClickListener: MNConsumer<SplitButtonComponent>? = null

    @JvmField
    var secondaryClickListener: MNConsumer<SplitButtonComponent>? = null

    /**
     * Looked up anew on each access, so it needs rootView to be set.
     */
    private val leftButton: ButtonView
        get() = rootView.findViewById(R.id.left_button)

    private val rightButton: ButtonView
        get() = rootView.findViewById(R.id.right_button)

    override fun getLayoutResource() = R.layout.component_split_button

    override fun onInitializeLayout(view: View) {
        // Kind 0 is the primary half, any other the secondary half.
        rightButton.setOnClickListener(SplitButtonClickListener(this, 0))
        leftButton.setOnClickListener(SplitButtonClickListener(this, 1))
    }

    /**
     * The left half gets the outline style and the right half the fill style, so the primary
     * action stands out.
     */
    override fun onRenderLayout() {
        leftButton.setButtonFromStyle(ButtonStyle.OUTLINE_NETWORK, themeContext)
        rightButton.setButtonFromStyle(ButtonStyle.FILL_NETWORK, themeContext)
    }

    override fun onPopulateView() {
        leftButton.setText(model.leftActionText)
        rightButton.setText(model.rightActionText)
        // Both halves share the model's single enabled flag.
        leftButton.isEnabled = model.isEnabled()
        rightButton.isEnabled = model.isEnabled()
    }

    /**
     * Left maps to the secondary listener; returns this for chaining.
     */
    fun setLeftButtonClickListener(listener: MNConsumer<SplitButtonComponent>?): SplitButtonComponent {
        secondaryClickListener = listener
        return this
    }

    fun setRightButtonClickListener(listener: MNConsumer<SplitButtonComponent>?): SplitButtonComponent {
        primaryClickListener = listener
        return this
    }
}
