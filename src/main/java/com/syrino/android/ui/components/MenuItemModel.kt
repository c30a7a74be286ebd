package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [MenuItemComponent]: an HTML title between an optional left item (icon or avatar)
 * and an optional right item (icon, count, indicator dot or badge). The right icon has its own
 * tap handlers, one for its faded state, and a long press offers [rightIconMenuModel].
 */
class MenuItemModel : BaseComponentModel<MenuItemModel>() {

    /**
     * The options offered on a long press; with no items the long press does nothing.
     */
    class RightIconMenu(val items: List<ActionWithTitle> = emptyList()) {
        fun hasItems() = items.isNotEmpty()
    }

    /**
     * Blank means no title, since hasTitle ignores whitespace.
     */
    var title: String = ""

    @DrawableRes
    var leftIcon: Int = 0

    /**
     * Blank means no avatar; hasLeftItem is true when an icon or an avatar is set.
     */
    var leftAvatar: String = ""

    var isLeftIndicatorVisible = false

    var isSelected = false

    var showCoachMark = false

    @DrawableRes
    var rightIcon: Int = 0

    var isRightIconFaded = false

    /**
     * Zero or less shows no count.
     */
    var rightCount: Int = 0

    var showRightIndicator = false

    var rightBadge: BadgeModel? = null

    /**
     * Never null; the default empty menu makes a long press do nothing.
     */
    var rightIconMenuModel = RightIconMenu()

    var rightIconClickHandler: MNAction? = null

    var fadedRightIconClickHandler: MNAction? = null

    fun hasTitle() = title.isNotBlank()

    fun hasLeftIcon() = leftIcon != 0

    fun hasLeftAvatar() = leftAvatar.isNotBlank()

    fun hasLeftItem() = hasLeftIcon() || hasLeftAvatar()

    fun hasCoachMark() = showCoachMark

    fun hasRightIcon() = rightIcon != 0

    fun hasRightCount() = rightCount > 0

    fun hasRightIndicator() = showRightIndicator

    /**
     * A badge alone is enough for a right item, with no icon, count or dot.
     */
    fun hasRightItem() = hasRightIcon() || hasRightCount() || hasRightIndicator() || rightBadge != null

    fun onRightIconClick() {
        // With no handler set, the tap does nothing.
        rightIconClickHandler?.run()
    }

    fun onFadedRightIconClick() {
        // With no handler set, a tap on the faded icon does nothing.
        fadedRightIconClickHandler?.run()
    }
}
