package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The row under a bundle's listed products that opens the whole list; it takes the colours of the
 * bundle's space.
 */
class ProductListItemSeeMoreModel : BaseComponentModel<ProductListItemSeeMoreModel>() {

    /**
     * Sets the theme only; the row shows no other data of the space.
     */
    fun setSpace(space: OwnableSpace): ProductListItemSeeMoreModel = setThemeContext(space)
}
