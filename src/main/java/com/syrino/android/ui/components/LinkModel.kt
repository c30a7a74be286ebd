/*
 * Holds the display settings for a link row: title and subtitle text with line limits, a left icon
 * or avatar URL, a right icon, tint colors, click callbacks and layout flags. Most setters change
 * the model and return it, so calls can be chained. setLeftIconResId and setLeftAvatarUrl each
 * blank the other, so the left icon and the avatar URL exclude each other. The icon colors go back
 * to a shared placeholder color whenever they are reset.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Parameters:
 *
 * @property subtitleMaxLines: Default is 1.
 *
 * @property leftAvatarUrl: the url for the avatar on the left if applicable. Setting it also clears the left icon
 * resource id. Leave blank to not use.
 *
 * @property disableAvatarCircleTransformation: disables the circle transformation for the avatar.
 */
class LinkModel : BaseComponentModel<LinkModel>() {
    /**
     * This IntDef is kept only in source, so only lint checks the arguments; at runtime
     * setAvatarSize stores any Int it is given.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        AvatarSize.SIZE_16,
        AvatarSize.SIZE_24,
    )
    annotation class AvatarSize {
        companion object {
            const val SIZE_16 = 0
            const val SIZE_24 = 1
        }
    }

    /**
     * Alignment of the subtitle.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        SubtitleAlignment.RIGHT,
        SubtitleAlignment.BOTTOM
    )
    /**
     * BOTTOM is 0 and RIGHT is 1, so the default subtitleAlignment of BOTTOM is the zero value.
     */
    annotation class SubtitleAlignment {
        companion object {
            const val RIGHT = 1
            const val BOTTOM = 0
        }
    }

    var title: MNString = MNString.EMPTY
    var titleMaxLines: Int = 3
        private set
    var subtitle: MNString = MNString.EMPTY
        private set
    var subtitleMaxLines = 1
        private set
    var avatarSize = AvatarSize.SIZE_24
        private set
    var disableAvatarCircleTransformation: Boolean = false
    /**
     * 0 is the cleared value, written by clearLeftIcon and setLeftAvatarUrl. hasLeftIcon tests
     * this value with isValidResourceId.
     */
    @DrawableRes var leftIconResId: Int = 0
        private set
    /**
     * Starts as the shared placeholderColor and returns to it on reset; clearLeftIcon resets it
     * together with the resource id.
     */
    var leftIconColor: MNColor = placeholderColor
    /**
     * An empty string means no avatar, and hasLeftAvatar also treats a whitespace-only URL as
     * absent.
     */
    var leftAvatarUrl: String = ""
        private set
    @DrawableRes var rightIconResId: Int = 0
        private set
    var rightIconColor: MNColor = placeholderColor
    var leftIconClickListener: MNConsumer<LinkModel>? = null
    var rightIconClickListener: MNConsumer<LinkModel>? = null
    var hasMinHeight: Boolean = true
        private set
    @SubtitleAlignment var subtitleAlignment: Int = SubtitleAlignment.BOTTOM

    /**
     * Only 0 or 2 are ever stored here. For example, setSpinnerAlignmentStyle(1) stores 2, as does
     * any other non-zero value.
     */
    var spinnerAlignment = 2
        private set
    var paintLeftIcon = true
    var paintRightIcon = true

    /**
     * Leaves leftAvatarUrl untouched, so an avatar set earlier is still reported by hasLeftAvatar.
     */
    fun clearLeftIcon(): LinkModel {
        leftIconResId = 0
        resetLeftIconColor()

        return this
    }

    fun clearRightIcon(): LinkModel {
        rightIconResId = 0
        resetRightIconColor()

        return this
    }

    fun clearSubtitle(): LinkModel {
        subtitle = MNString.EMPTY

        return this
    }

    fun hasLeftAvatar(): Boolean = leftAvatarUrl.isNotBlank()
    fun hasLeftIcon(): Boolean = leftIconResId.isValidResourceId
    fun hasRightIcon(): Boolean = rightIconResId.isValidResourceId
    fun hasSubtitle(): Boolean = subtitle.isNotBlank()
    fun hasTitle(): Boolean = title.isNotBlank()

    fun resetLeftIconColor(): LinkModel  {
        leftIconColor = placeholderColor

        return this
    }

    fun resetRightIconColor(): LinkModel  {
        rightIconColor = placeholderColor

        return this
    }

    fun setAvatarSize(@AvatarSize avatarSize: Int): LinkModel {
        this.avatarSize = avatarSize

        return this
    }

    fun setHasMinHeight(enabled: Boolean): LinkModel {
        this.hasMinHeight = enabled

        return this
    }

    /**
     * Also clears the left icon resource id.
     */
    fun setLeftAvatarUrl(url: String): LinkModel {
        leftAvatarUrl = url
        // Does not reset leftIconColor, so a later setLeftIconResId keeps whatever color was set
        // before.
        leftIconResId = 0

        return this
    }

    fun setLeftIconArrowTipBackward(): LinkModel = setLeftIconResId(R.drawable.ic_16_arrow_tip_backward)

    fun setLeftIconChevronBack(): LinkModel = setLeftIconResId(R.drawable.ic_16_chevron_back)

    fun setLeftIconLink(): LinkModel = setLeftIconResId(R.drawable.ic_16_link)

    fun setLeftIconLocation(): LinkModel = setLeftIconResId(R.drawable.ic_location_outline_16)

    fun setLeftIconPerson(): LinkModel = setLeftIconResId(R.drawable.ic_16_person)

    /**
     * Sets the [leftIconResId] and clears the left avatar url.
     */
    fun setLeftIconResId(@DrawableRes resId: Int): LinkModel {
        this.leftIconResId = resId
        // Keeps the two left-side sources exclusive. Passing 0 here leaves neither an icon nor an
        // avatar.
        leftAvatarUrl = ""

        return this
    }

    fun setLeftIconSettings(): LinkModel = setLeftIconResId(R.drawable.ic_settings_16)

    fun setRightIconArrowTipForward(): LinkModel {
        return setRightIconResId(R.drawable.ic_16_arrow_tip_forward)
    }

    fun setRightIconChevronForward(): LinkModel = setRightIconResId(R.drawable.ic_16_chevron_forward)

    /**
     * Unlike the left side, there is no avatar to clear here, and rightIconColor is kept as it is.
     */
    fun setRightIconResId(@DrawableRes resId: Int): LinkModel {
        this.rightIconResId = resId

        return this
    }

    fun setSpinnerAlignmentStyle(alignmentStyle: Int): LinkModel {
        // Anything other than 0 falls back to 2.
        spinnerAlignment = when (alignmentStyle) {
            0 -> 0
            else -> 2
        }

        return this
    }

    fun setSubtitle(subtitle: MNString): LinkModel {
        this.subtitle = subtitle
        return this
    }

    fun setSubtitleAligment(@SubtitleAlignment alignment: Int): LinkModel {
        this.subtitleAlignment = alignment
        return this
    }

    /**
     * Stored as given with no range check; the default is 1, against 3 for titleMaxLines.
     */
    fun setSubtitleMaxLines(maxLines: Int): LinkModel {
        this.subtitleMaxLines = maxLines
        return this
    }

    fun setTitle(title: MNString): LinkModel {
        this.title = title
        return this
    }

    fun setTitleMaxLines(maxLines: Int): LinkModel {
        this.titleMaxLines = maxLines
        return this
    }

    /**
     * These overloads differ only by parameter type. A String argument comes here, and an Int
     * argument resolves to the string-resource version further down.
     */
    fun setSubtitle(subtitle: String): LinkModel {
        this.subtitle = MNString.fromString(subtitle)
        return this
    }

    fun setTitle(title: String): LinkModel {
        this.title = MNString.fromString(title)
        return this
    }

    fun setSubtitle(@StringRes stringId: Int): LinkModel {
        this.subtitle = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(@StringRes stringId: Int): LinkModel {
        this.title = MNString.fromStringRes(stringId)
        return this
    }

    companion object {
        /**
         * Shared by every LinkModel and computed once, when the companion object is initialized,
         * as ifDarkLight's choice between grey_5 and semantic_placeholder.
         */
        private val placeholderColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
    }
}
