/*
 * Builds each row once as a padded, indented text component with a fixed style. On every bind it
 * sets the row's text from the location and replaces the row's click handler.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.LocationData
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Binds every LocationData row as a tappable text line that hands its location back to the owning
 * fragment.
 */
class LocationRowBinder(val fragment: SearchLocationFragment) : ComponentBinder<LocationData>
{
    /**
     * Accepts all items, so this is the only binder the location list needs.
     */
    override fun canBind(data: LocationData) = true
    override fun createComponent() = TextComponent(TextModel()).apply {
        model.setStyle(
            style = TextStyle.TEXT_STYLE_3_GREY_7_REGULAR,
            semanticStyle = TextStyle.TEXT_STYLE_3_REGULAR,
            semanticColor = MNColor.textPrimaryColor

        )
        // The spacing comes from dimension resources rather than raw pixel values.
        withVerticalPaddingRes(R.dimen.space_4)
        withLeftMarginRes(R.dimen.space_24)
    }

    override fun populateComponent(component: BaseComponent<*, *>, data: LocationData)
    {
        (component as TextComponent).model.apply {
            text = data.location.toMNString()
            // Captures this row's data so a tap commits exactly the location shown.
            setOnClickHandler { fragment.setLocation(data) }
        }
    }
}
