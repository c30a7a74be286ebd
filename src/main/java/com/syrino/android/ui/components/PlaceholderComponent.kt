package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber

/**
 * Holds a place in a layout until the real component replaces it: blank, or a loading spinner.
 * The style picks which; the model's height sizes the place.
 */
class PlaceholderComponent @JvmOverloads constructor(model: ViewComponentModel = ViewComponentModel()) :
    BaseComponent<PlaceholderComponent, ViewComponentModel>(model) {

    private var style = STYLE_BLANK

    override fun getLayoutResource() = R.layout.component_placeholder

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // Looked up on every render, since the style can change after the layout is built.
        val spinner = rootView.findViewById<SpinnerView>(R.id.placeholder_spinner)
        when (style) {
            // The spinner is hidden, leaving an empty place of the model's height.
            STYLE_BLANK -> spinner.visibility = View.GONE
            STYLE_DARK_SPINNER -> {
                spinner.setColor(SpinnerView.Color.DARK)
                spinner.visibility = View.VISIBLE
            }
            STYLE_WHITE_SPINNER -> {
                spinner.setColor(SpinnerView.Color.LIGHT)
                spinner.visibility = View.VISIBLE
            }
            else -> {
                // Unknown styles are logged and drawn as blank instead of failing.
                Timber.w("Placeholder style %d not implemented!", style)
                spinner.visibility = View.GONE
            }
        }
    }

    override fun onPopulateView() = Unit

    /**
     * Stored and applied on the next render.
     */
    fun setStyle(style: Int): PlaceholderComponent {
        this.style = style
        // Rerenders at once when the view already exists, so a later style change shows without
        // rebuilding the layout.
        if (hasRootView()) renderLayout()
        return this
    }

    companion object {
        const val STYLE_BLANK = 0
        const val STYLE_DARK_SPINNER = 1
        const val STYLE_WHITE_SPINNER = 2

        @JvmStatic
        fun darkSpinnerPlaceholder(): PlaceholderComponent = PlaceholderComponent().setStyle(STYLE_DARK_SPINNER)

        @JvmStatic
        fun whiteSpinnerPlaceholder(): PlaceholderComponent = PlaceholderComponent().setStyle(STYLE_WHITE_SPINNER)

        /**
         * A dark spinner centered in a place 250dp high, the height of the list it stands in for.
         */
        @JvmStatic
        fun darkSpinner250DpPlaceholder(): PlaceholderComponent = darkSpinnerPlaceholder().apply {
            // Set on the model, not the view, so it holds however late the view is built.
            model.height = MNDimen.fromDimensionRes(R.dimen.placeholder_height_250dp)
        }
    }
}
