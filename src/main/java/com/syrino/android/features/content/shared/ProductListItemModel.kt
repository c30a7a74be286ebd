package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One product of a bundle: a space with its avatar, name and subtitle, drawn above a divider line
 * unless the line is hidden.
 */
class ProductListItemModel : BaseComponentModel<ProductListItemModel>() {

    var imageUrl: String = String.empty()
        private set

    var title: String = String.empty()
        private set

    var subtitle: String = String.empty()
        private set

    /**
     * Rows draw their divider unless hideLine or toggleLine(false) is called.
     */
    var showLine: Boolean = true
        private set

    fun toggleLine(show: Boolean): ProductListItemModel = apply {
        showLine = show
    }

    fun hideLine(): ProductListItemModel = toggleLine(false)

    /**
     * Shows [space]: its avatar, name and subtitle, in its theme.
     */
    fun updateFromSpace(space: OwnableSpace): ProductListItemModel = apply {
        // The light avatar is used whatever the theme.
        imageUrl = space.lightAvatarUrl
        title = space.name
        subtitle = space.subtitle
        // The theme comes from the same space, so the row's colours match the product it shows.
        setThemeContext(space)
    }

    companion object {
        /**
         * A new model filled from the space.
         */
        @JvmStatic
        fun fromSpace(space: OwnableSpace): ProductListItemModel = ProductListItemModel().updateFromSpace(space)
    }
}
