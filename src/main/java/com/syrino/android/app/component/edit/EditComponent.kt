/*
 * Binds an EditModel to the component_edit layout. onInitializeLayout wires the input's focus,
 * text and editor-action events and the click targets once. onPopulateView copies the model's
 * texts and content flags into the views and chooses between the hint and the floating title.
 * onRenderLayout paints everything from the model's componentStyle and themeContext. The model
 * owns the text: onPopulateView writes it into the input only when the two differ, and
 * onPropertyChanged re-renders when the left message changes.
 */
package com.syrino.android.app.component.edit

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.dispatch4.SettingsEditorActionListener
import app.edit.bindings.EditComponentUpdater
import app.edit.bindings.EditComponentVisibilityAction
import app.edit.bindings.FocusChangeDispatcher
import com.redmadrobot.inputmask.helper.Mask
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Text input field driven by an [EditModel]: a floating title, the input with its hint and a right
 * icon, and a row of left message, right message and remaining-character counter. The look comes
 * from the model's current [EditComponentStyle] (default, focused, error or success).
 */
class EditComponent(model: EditModel = EditModel()) : BaseComponent<EditComponent, EditModel>(model) {

    /**
     * Bound lazily from rootView, so it must not be read before the root view exists;
     * onPropertyChanged checks hasRootView for this reason.
     */
    val binding: ComponentEditBinding by lazy { ComponentEditBinding.bind(rootView) }

    /** Set while a mask rewrites the text, so the text watcher skips the nested change. */
    var isApplyingMask = false

    /** Whether the floating title is shown in place of the hint (the field is not blank). */
    var isFloatLabelShown = false

    /** The mask made from the model's input mask, or null without one. */
    var inputMask: Mask? = null
        /**
         * Only onPopulateView replaces it, building a new Mask each time from model.inputMask.
         */
        private set

    /**
     * Starts false, so the first HIDE_PASSWORD click shows the text and the next one hides it
     * again. This state lives only in the component, not in the model.
     */
    private var passwordShown = false

    override fun getLayoutResource(): Int = R.layout.component_edit

    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()
        // The model is the only source of the text; the view does not restore its own.
        binding.fieldInput.isSaveEnabled = false
        // Focus changes, typed text, editor actions and the model's suspended actions each go
        // through a dispatcher object built with this component. The right icon, right message,
        // hint and floating title get plain lambdas.
        binding.fieldInput.onFocusChangeListener = FocusChangeDispatcher(this, 0)
        binding.fieldInput.addAfterTextChangedWatcher { EditComponentUpdater(this, 3).accept(it) }
        binding.fieldInput.setOnEditorActionListener(SettingsEditorActionListener(this, 1))
        binding.fieldIconRight.setOnClickListener { onRightIconClicked() }
        binding.fieldRightMessage.setOnClickListener { model.signalRightMessageClicked() }
        // Taps on the hint or the floating title move focus into the input through
        // onFocusRequested.
        binding.fieldHint.setOnClickListener { requestFocus() }
        binding.fieldFloatText.setOnClickListener { requestFocus() }
        model.suspendedActions { EditComponentUpdater(this, 2).accept(it) }
    }

    override fun onFocusRequested() {
        binding.fieldInput.requestFocus()
    }

    override fun onPopulateView() {
        // Null when the model has no mask; the mask string is resolved against this component.
        inputMask = if (model.hasInputMask) Mask(model.inputMask.get(this)) else null
        model.suspendedActions {
            // Rewriting the same text would move the caret while the user types.
            if (binding.fieldInput.text.toString() != it.inputText.get(this)) {
                EditComponentUpdater(this, 1).accept(it)
            }
        }
        binding.fieldFloatText.setText(model.titleText)
        binding.fieldHint.setText(model.hintText)
        binding.fieldLeftMessage.setText(model.leftMessageText)
        binding.fieldRightMessage.setText(model.rightMessageText)
        binding.fieldIconRight.visible(model.hasRightIconBehavior)
        EditComponentVisibilityAction(this, 1).invoke(binding.fieldIconRight)
        binding.fieldInputLimit.toggleVisibilityWithAction(model.showInputLimit, { EditComponentVisibilityAction(this, 0).invoke(it) })

        // Read after the text update above, so it reflects the model's text. For example, input "
        // " is blank: the hint shows when the model has hint text, and the float layout shows only
        // if the style has fixed fields. Input "ab" hides the hint and shows the float layout when
        // the model has a title.
        val blank = binding.fieldInput.text.isNullOrBlank()
        isFloatLabelShown = !blank
        binding.fieldHint.visible(blank && model.hasHintText)
        binding.floatLayout.visible(model.hasTitleText && (!blank || model.componentStyle.hasFixedFields))
    }

    override fun onRenderLayout() {
        val style = model.componentStyle
        val theme = model.themeContext
        val context = viewContext

        // Reads only the style, the theme and two model flags, so it can run again on its own, as
        // onPropertyChanged does.
        binding.fieldFloatText.setTextStyle(style.floatTextStyleResId)
        binding.fieldFloatText.setTextColor(style.computeFloatTextColor(theme))
        binding.fieldFloatText.isAllCaps = style.floatTextIsAllCaps
        binding.floatLayout.applyMargins(style.floatLayoutMargins)

        binding.fieldHint.setTextStyle(style.hintTextStyleResId)
        binding.fieldHint.setTextColor(style.computeHintTextColor(theme))
        binding.fieldHint.isAllCaps = style.hintIsAllCaps
        binding.fieldHint.applyPadding(style.hintPadding)

        binding.fieldInput.setTextAppearance(style.inputTextStyleResId)
        // The input color is resolved against the view context, while the other text colors are
        // passed on as MNColor values.
        binding.fieldInput.setTextColor(style.computeInputTextColor(theme).get(context))
        binding.fieldInput.minLines = style.minLines
        binding.fieldInput.applyPadding(style.inputPadding)

        binding.inputContainer.setBackgroundResource(style.inputBackgroundResId)
        binding.inputContainer.backgroundTintList =
            android.content.res.ColorStateList.valueOf(style.computeInputBackgroundColor(theme).get(context))
        binding.inputContainer.paintBackgroundStroke(style.computeInputStroke(theme))
        binding.inputContainer.minimumHeight = context.resolveDimen(style.inputMinHeightResId)

        binding.fieldIconRight.paintColor(style.computeRightIconColor(theme))
        binding.fieldIconRight.applyMargins(style.rightIconMargins)

        binding.fieldLeftMessage.setTextStyle(style.leftMessageTextStyleResId)
        binding.fieldLeftMessage.setTextColor(style.computeLeftMessageTextColor(theme))
        // Shown only when the style keeps the left message and the model has text for it; the
        // right message follows the same rule below.
        binding.fieldLeftMessage.visible(!style.removeLeftMessage && model.hasLeftMessageText)

        binding.fieldRightMessage.setTextStyle(style.rightMessageTextStyleResId)
        binding.fieldRightMessage.setTextColor(style.computeRightMessageTextColor(theme))
        binding.fieldRightMessage.visible(!style.removeRightMessage && model.hasRightMessageText)

        binding.fieldInputLimit.setTextStyle(style.inputLimitTextStyleResId)
    }

    override fun onPropertyChanged(property: String) {
        super.onPropertyChanged(property)
        // A new left message can change both the text and, through onRenderLayout, its visibility.
        // This is skipped without a root view, because reading binding would bind a view that does
        // not exist.
        if (property == EditModel.PROPERTY_LEFT_MESSAGE && hasRootView()) {
            binding.fieldLeftMessage.setText(model.leftMessageText)
            onRenderLayout()
        }
    }

    private fun onRightIconClicked() {
        when (model.rightIconBehavior) {
            // Clears both the model's text and the view's text, so the two agree.
            EditComponentRightIconBehavior.CLEAR_INPUT -> {
                model.clearInputText()
                binding.fieldInput.setText("")
            }
            EditComponentRightIconBehavior.HIDE_PASSWORD -> {
                passwordShown = !passwordShown
                binding.fieldInput.transformationMethod =
                    if (passwordShown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                // Puts the caret after the last character once the transformation method has been
                // swapped.
                binding.fieldInput.setSelection(binding.fieldInput.length())
            }
            EditComponentRightIconBehavior.NONE -> Unit
        }
    }

    private fun View.applyMargins(dimens: Dimens) {
        // A null side is passed to setMargins as null.
        setMargins(dimens.left?.get(this), dimens.top?.get(this), dimens.right?.get(this), dimens.bottom?.get(this))
    }

    private fun View.applyPadding(dimens: Dimens) {
        // A null side keeps the view's current padding. For example, a Dimens with only top set
        // changes the top padding and leaves the other three as they were.
        setPadding(
            dimens.left?.get(this) ?: paddingLeft,
            dimens.top?.get(this) ?: paddingTop,
            dimens.right?.get(this) ?: paddingRight,
            dimens.bottom?.get(this) ?: paddingBottom,
        )
    }
}
