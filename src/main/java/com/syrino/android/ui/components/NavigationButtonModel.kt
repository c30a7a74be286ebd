package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.isNotNull
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView

class NavigationButtonModel : BaseComponentModel<NavigationButtonModel>()
{
    companion object
    {
        const val MAX_AVATARS = 3
        const val DEFAULT_ICON_RES = -1

        // Builds a model from up to the first MAX_AVATARS URLs, each with a white border; for five
        // URLs only the first three are added. A null or empty list gives a model with no avatars.
        fun usingAvatarsWithWhiteBorders(avatarUrls: List<String>?): NavigationButtonModel
        {
            return NavigationButtonModel().apply {

                if (avatarUrls.isNullOrEmpty()) return@apply

                for (url in avatarUrls.take(MAX_AVATARS))
                {
                    addAvatar(url, StackedAvatarView.BorderStyle.WHITE)
                }

            }
        }
    }

    enum class Style
    {
        SETTINGS,
        PROFILE,
        PROFILE_NAME,
        INVITE,
        CONTACTS,
        AMBASSADOR_LEVEL,
        STATUS
    }

    /**
     * The setter is given a different JVM name because the generated setIndicatorCount(Int) would
     * clash with the function of the same signature below. Assigning this property directly does
     * not clear avatars or the left icon; only setIndicatorCount does.
     */
    @set:JvmName("assignIndicatorCount")
    var indicatorCount: Int = 0

    var badge: BadgeModel? = null

    var titleBadge: BadgeModel? = null

    var style: Style = Style.SETTINGS
    var showChevron: Boolean = true

    /**
     * DEFAULT_ICON_RES (-1) means no icon; showLeftIcon reads this value.
     */
    @DrawableRes
    var leftIcon: Int = DEFAULT_ICON_RES
        private set

    var avatars = arrayListOf<AvatarItem>()
        private set

    var title: MNString = MNString.EMPTY

    /**
     * Starts as MNString.EMPTY because title still holds its initial value when this field is set
     * up.
     */
    var subtitle: MNString = title

    var titleMaxLines: Int = 1
    var subtitleMaxLines: Int = 1

    var showDivider = true
        private set

    public val avatarCount get() = avatars.size
    /**
     * Only a positive count shows an indicator, so zero and negative values mean none.
     */
    val hasIndicator get() = indicatorCount > 0
    val showLeftIcon get() = leftIcon != DEFAULT_ICON_RES

    /**
     * The list is capped at MAX_AVATARS, but the left icon and indicator are cleared even when the
     * list is already full and the item is dropped.
     */
    public fun addAvatar(avatarItem: AvatarItem): NavigationButtonModel
    {
        if (avatars.size < MAX_AVATARS) avatars.add(avatarItem)
        clearLeftIcon()
        clearIndicator()
        return this
    }

    public fun clearAvatars()
    {
        avatars.clear()
    }

    public fun clearBadge(): NavigationButtonModel
    {
        badge = null
        return this
    }

    /**
     * Goes through setIndicatorCount(0), which leaves avatars and the left icon in place because
     * zero is not positive.
     */
    public fun clearIndicator(): NavigationButtonModel
    {
        setIndicatorCount(0)
        return this
    }

    public fun clearLeftIcon(): NavigationButtonModel
    {
        leftIcon = DEFAULT_ICON_RES
        return this
    }

    public fun clearTitleBadge(): NavigationButtonModel
    {
        titleBadge = null
        return this
    }

    public fun hasAvatars(): Boolean
    {
        return avatars.isNotEmpty()
    }

    public fun hasBadge(): Boolean
    {
        return badge.isNotNull()
    }

    public fun hasSubtitle(): Boolean
    {
        return subtitle.isNotBlank()
    }

    public fun hasTitle(): Boolean
    {
        return title.isNotBlank()
    }

    public fun hasTitleBadge(): Boolean
    {
        return titleBadge.isNotNull()
    }

    /**
     * Keeps the given list itself as the avatar list. The MAX_AVATARS cap is applied only in
     * addAvatar, so a longer list is kept whole.
     */
    public fun setAvatars(value: ArrayList<AvatarItem>): NavigationButtonModel
    {
        avatars = value
        clearLeftIcon()
        clearIndicator()
        return this
    }

    public fun setBadge(value: BadgeModel): NavigationButtonModel
    {
        badge = value
        return this
    }

    /**
     * A positive count takes over the leading slot. For example, after setLeftIcon(icon), a call
     * with 2 resets leftIcon to -1 and empties the avatars.
     */
    public fun setIndicatorCount(value: Int)
    {
        indicatorCount = value

        if (value > 0)
        {
            clearAvatars()
            clearLeftIcon()
        }
    }

    /**
     * Null is stored as DEFAULT_ICON_RES. Only a real icon clears avatars and the indicator, so
     * passing null or -1 just removes the icon.
     */
    public fun setLeftIcon(@DrawableRes leftIcon: Int?): NavigationButtonModel
    {
        this.leftIcon = leftIcon ?: DEFAULT_ICON_RES

        if (leftIcon != null && leftIcon != DEFAULT_ICON_RES)
        {
            clearAvatars()
            clearIndicator()
        }

        return this
    }

    public fun setShowChevron(show: Boolean): NavigationButtonModel
    {
        showChevron = show
        return this
    }

    public fun setShowDivider(show: Boolean): NavigationButtonModel
    {
        showDivider = show
        return this
    }

    public fun setStyle(style: Style): NavigationButtonModel
    {
        this.style = style
        return this
    }

    public fun setSubtitle(label: MNString): NavigationButtonModel
    {
        this.subtitle = label
        return this
    }

    public fun setTitle(label: String): NavigationButtonModel
    {
        title = MNString.fromString(label)
        return this
    }

    public fun setTitleBadge(value: BadgeModel): NavigationButtonModel
    {
        titleBadge = value
        return this
    }

    public fun setSubtitle(label: String): NavigationButtonModel
    {
        subtitle = MNString.fromString(label)
        return this
    }

    public fun setTitle(@StringRes labelId: Int): NavigationButtonModel
    {
        title = MNString.fromStringRes(labelId)
        return this
    }

    public fun setSubtitle(@StringRes labelId: Int): NavigationButtonModel
    {
        subtitle = MNString.fromStringRes(labelId)
        return this
    }

    /**
     * Wraps the URL and border style in an AvatarUrlItem and follows the same cap and clearing
     * rules as the other addAvatar.
     */
    public fun addAvatar(
        url: String,
        borderStyle: StackedAvatarView.BorderStyle,
        ): NavigationButtonModel
    {
        addAvatar(AvatarUrlItem(url, borderStyle))
        return this
    }
}
