package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent
import com.syrino.android.ui.views.PriceView

/**
 * Shows the price tile of a [PriceModel] in a PriceView. The SPACE style paints the amount in the
 * model theme's button color; DEFAULT keeps the tile's own colors.
 */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model),
    HorizontalAlignableComponent<PriceComponent> {

    enum class Style { DEFAULT, SPACE }

    private var style = Style.DEFAULT
    /**
     * NO_GRAVITY means no alignment was asked for, and the layout params are left as they are.
     */
    private var horizontalGravity = Gravity.NO_GRAVITY

    /**
     * The layout's root must be a PriceView; the cast fails if it is anything else.
     */
    private val priceView: PriceView
        get() = rootView as PriceView

    override fun getLayoutResource() = R.layout.component_price

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        if (horizontalGravity != Gravity.NO_GRAVITY) rootView.setLayoutParamsGravity(horizontalGravity)
    }

    override fun onPopulateView() {
        priceView.populateFromModel(model.priceTileModel)
        // Runs after populating, so the theme color is the last one set on the amount.
        if (style == Style.SPACE) priceView.setAmountColor(themeContext.buttonColor)
    }

    /**
     * Unlike setHorizontalAlignment this does not rerender; the style shows on the next populate.
     */
    fun setStyle(style: Style): PriceComponent {
        this.style = style
        return this
    }

    /**
     * Takes a gravity such as Gravity.CENTER_HORIZONTAL, applied as the view's layout gravity.
     */
    override fun setHorizontalAlignment(horizontalAlignmentGravity: Int): PriceComponent {
        horizontalGravity = horizontalAlignmentGravity
        if (hasRootView()) renderLayout()
        return this
    }
}
