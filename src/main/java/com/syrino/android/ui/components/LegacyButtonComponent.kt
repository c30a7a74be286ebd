/*
 * Wraps a single button view and keeps it in step with a LegacyButtonModel plus settings held only
 * on the component: style, width and horizontal anchor. onRenderLayout paints the style and then
 * applies width and anchor. onPopulateView copies the title, size, icon, enabled and busy state
 * from the model. The style, width and anchor setters store their value first. They touch the view
 * only when it exists, so values set before inflation take effect on the first render.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLegacyButtonBinding
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.DynamicWidthComponent

/**
 * A ButtonView driven by a [LegacyButtonModel]. The look is chosen by the ButtonStyle set on the
 * component and painted with the model's theme; the model gives title, size, icon, busy and
 * enabled state.
 */
class LegacyButtonComponent(model: LegacyButtonModel) :
    BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model),
    DynamicWidthComponent<LegacyButtonComponent> {

    /**
     * The binding is built from rootView, so b is read only in the lifecycle hooks and behind
     * hasRootView checks.
     */
    private val b by AutoComponentViewBinding(this) { ComponentLegacyButtonBinding.bind(rootView) }

    /**
     * Takes effect on the next render; set before the view exists, it is applied when it renders.
     */
    var style = ButtonStyle.FILL_NETWORK
        /**
         * The JVM name avoids a clash with the chaining setStyle(ButtonStyle) below, which has the
         * same name and parameter.
         */
        @JvmName("assignStyle")
        set(value) {
            field = value
            if (hasRootView()) renderLayout()
        }
    /**
     * Holds a HorizontalAlignmentStyle value; updateLayout maps it to a layout gravity.
     */
    private var horizontalAnchor = 0
    private var width = MNDimen.MATCH_PARENT

    override fun getLayoutResource() = R.layout.component_legacy_button

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(b.button)
    }

    override fun onRenderLayout() {
        // The style is painted again from themeContext on every render, so a theme change shows
        // after the next render.
        b.button.setButtonFromStyle(style, themeContext)
        updateLayout()
    }

    override fun onPopulateView() {
        b.button.setSize(model.size)
        b.button.setText(model.title)

        if (model.hasIcon()) {
            // The icon takes the style's text color, so it reads as part of the label.
            b.button.setIcon(model.iconRes, ButtonStyle.getTextColor(style, themeContext), 0)
            if (model.hasIconSize()) b.button.setIconSize(model.iconSize)
        } else {
            b.button.clearIcon()
        }

        // Populating reapplies enabled and busy from the model, while the two hooks below push
        // changes at once to a live view.
        b.button.isEnabled = model.isEnabled()
        b.button.showSpinner(model.isBusy())
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        super.onEnableChanged(isEnabled)
        // Without a view there is no button to change, so only super runs.
        if (hasRootView()) b.button.isEnabled = isEnabled
    }

    override fun onShowSpinner(isShown: Boolean) {
        super.onShowSpinner(isShown)
        if (hasRootView()) b.button.showSpinner(isShown)
    }

    fun setStyle(style: ButtonStyle): LegacyButtonComponent {
        this.style = style
        return this
    }

    /**
     * Does nothing until the view exists; onRenderLayout applies width and anchor again later.
     */
    private fun updateLayout() {
        if (!hasRootView()) return

        val view = rootView!!
        // The width is resolved with the view's context; for example, a value from
        // setAsFixedWidth(120) is converted from dp there.
        view.updateDimensions(newHeight = null, newWidth = width.get(view.context))
        view.setLayoutParamsGravity(HorizontalAlignmentStyle.mapStyleToGravity(horizontalAnchor))
    }

    /**
     * Each width setter stores the width, then calls updateLayout, which applies it now or waits
     * for onRenderLayout.
     */
    override fun setAsWrapContent(): LegacyButtonComponent {
        width = MNDimen.WRAP_CONTENT
        updateLayout()
        return this
    }

    override fun setAsFullWidth(): LegacyButtonComponent {
        width = MNDimen.MATCH_PARENT
        updateLayout()
        return this
    }

    override fun setAsFixedWidth(@Dimension widthDp: Int): LegacyButtonComponent {
        width = MNDimen.fromDimension(widthDp)
        updateLayout()
        return this
    }

    override fun setAsFixedWidthRes(@DimenRes widthDimensionRes: Int): LegacyButtonComponent {
        width = MNDimen.fromDimensionRes(widthDimensionRes)
        updateLayout()
        return this
    }

    /**
     * Only the stored value changes until a view exists.
     */
    override fun setHorizontalAnchor(alignment: Int): LegacyButtonComponent {
        horizontalAnchor = alignment
        updateLayout()
        return this
    }

    companion object {
        /**
         * The component has no view yet, so setStyle here only stores the style for the first
         * render.
         */
        @JvmStatic
        fun create(text: String, style: ButtonStyle): LegacyButtonComponent =
            LegacyButtonComponent(LegacyButtonModel().setTitle(text)).setStyle(style)

        @JvmStatic
        fun create(@StringRes textId: Int, style: ButtonStyle): LegacyButtonComponent =
            LegacyButtonComponent(LegacyButtonModel().setTitle(textId)).setStyle(style)

        @JvmStatic
        fun create(text: MNString, style: ButtonStyle): LegacyButtonComponent =
            LegacyButtonComponent(LegacyButtonModel().setTitle(text)).setStyle(style)
    }
}
