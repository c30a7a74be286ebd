/*
 * Shows a ButtonModel on the button in the component_button layout, reached through the view
 * binding b. onRenderLayout applies the look taken from the model's style: colours computed from
 * the theme context, text appearance, size, icon size, spinner colour, stroke, corner radius and
 * enabled state. onPopulateView applies the content, which is the icon and the text.
 * onInitializeLayout and onEnableChanged both call onRenderLayout again, so the styling and
 * enabled state follow the model.
 */
package com.syrino.android.app.component.button

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

open class ButtonComponent(
    private val stub: ButtonModel
) : BaseComponent<ButtonComponent, ButtonModel>(stub)
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentButtonBinding.bind(it) }

    val b: ComponentButtonBinding by bindingDelegate

    //region Lifecycle
    override fun onInitializeLayout(view: View)
    {
        this.onRenderLayout()
        this.b.button.isEnabled = this.stub.isEnabled()
    }
    //endregion

    //region Rendering
    override fun onEnableChanged(enabled: Boolean)
    {
        super.onEnableChanged(enabled)

        // Re-renders only when a root view exists, because onRenderLayout reads b, which is bound
        // to that view.
        if(this.hasRootView()) this.onRenderLayout()
    }

    override fun onRenderLayout()
    {
        val btn = b.button
        val model = this.stub
        val style = model.componentStyle
        val context = this.getThemeContext()

        btn.setBackgroundColor(style.computeBackgroundColor(context))
        btn.setTextAppearance(style.textStyleResId)
        btn.setTextColor(style.computeTextColor(context))
        btn.setTextAllCaps(style.textIsAllCaps)
        btn.setSize(style.buttonSize)

        btn.setIconSize(style.iconSize)
        btn.setSpinnerColor(style.computeSpinnerColor(context))

        val strokeColor = style.computeStrokeColor(context)

        // An empty computed stroke colour removes the stroke. A later render therefore clears a
        // stroke that an earlier render set.
        if (strokeColor.isNotEmpty()) btn.setDefaultStroke(strokeColor) else btn.removeStroke()
        btn.setCornerRadius(viewContext.resolveDimen(style.cornerRadius))
        btn.isEnabled = model.isEnabled()
    }

    override fun onPopulateView()
    {
        val button = this.b.button
        val model = this.stub

        // An iconResId of 0 clears any icon already on the button. Otherwise the icon colour is
        // computed from the theme context each time the view is populated.
        if (model.hasIcon) button.setIcon(
            model.iconResId,
            model.componentStyle.computeIconColor(this.getThemeContext()),
            model.iconAlignment,
            model.componentStyle.iconTextPadding
        ) else button.clearIcon()

        // isHtmlText decides whether the same buttonText goes through setHtmlText or plain
        // setText.
        if (model.isHtmlText) button.setHtmlText(model.buttonText) else
            button.setText(model.buttonText)
    }
    //endregion

    //region Updating
    override fun getLayoutResource(): Int
    {
        return R.layout.component_button
    }

    override fun onShowSpinner(busy: Boolean)
    {
        this.b.button.showSpinner(busy)
    }
    //endregion
}
