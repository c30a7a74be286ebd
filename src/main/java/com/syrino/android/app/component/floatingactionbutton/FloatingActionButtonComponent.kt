/*
 * Shows a Material floating action button whose size, icon and colours come from a
 * FloatingActionButtonModel. The view binding is resolved through AutoComponentViewBinding from
 * the inflated layout. The populate hook applies the size and drawable, and the render hook picks
 * the background and icon tints from the colour source named by model.colorTheme. The visibility
 * hooks call the button's own show and hide.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.R
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel.ColorTheme
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class FloatingActionButtonComponent(
    model: FloatingActionButtonModel
) : BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_floating_action_button

    val binding: ComponentFloatingActionButtonBinding
            by AutoComponentViewBinding(this) { ComponentFloatingActionButtonBinding.bind(it) }

    @SuppressWarnings("UnusedParameter")
    override fun onInitializeLayout(view: View) { }

    override fun onPopulateView() {
        binding.floatingActionButton.apply {
            size = model.size
            setImageResource(model.iconId)
        }
    }

    override fun onRenderLayout() {
        val viewTheme : ThemeData
        val viewColorTemplate : MNColor
        val isViewColorTemplateLight : Boolean
        // The when covers both ColorTheme values, so each val is assigned exactly once; a new enum
        // constant needs a branch here or this stops compiling.
        when(model.colorTheme){
            ColorTheme.NETWORK->{
                // NETWORK reads the theme of Network.current() at render time, so the colours
                // follow whichever network is current when rendering happens.
                viewTheme = Network.current().theme
                viewColorTemplate = viewTheme.buttonColor
                isViewColorTemplateLight = viewTheme.isButtonColorLight
            }
            ColorTheme.THEME->{
                viewTheme = model.themeContext
                viewColorTemplate = viewTheme.buttonColor
                isViewColorTemplateLight = viewTheme.isButtonColorLight
            }
        }

        binding.floatingActionButton.apply {
            backgroundTintList = ColorStateList.valueOf(viewColorTemplate.get(this))
            // On a light button colour, the first ifDarkLight choice is grey_1, otherwise white;
            // the second choice is semantic_placeholder in both cases.
            val iconColor = if(isViewColorTemplateLight) ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                            else ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            supportImageTintList = ColorStateList.valueOf(iconColor.get(this))
        }
    }

    /**
     * hide() and show() are the FloatingActionButton's animated transitions, used instead of
     * setting the view's visibility directly.
     */
    override fun onVisibilityGone() {
        binding.floatingActionButton.hide()
    }

    override fun onVisibilityShown() {
        binding.floatingActionButton.show()
    }
}
