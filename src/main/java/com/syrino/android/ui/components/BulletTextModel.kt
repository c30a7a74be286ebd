/*
 * Holds the state that BulletTextComponent reads: the body text with an HTML flag, and a bullet
 * given either as a character or as a drawable id, plus icon size, icon margin and link options.
 * Every setter returns the model so calls can be chained. Each bullet setter writes both the
 * character and the icon id, which keeps the two in step. A new model starts with the dot
 * character bullet.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BulletTextModel : BaseComponentModel<BulletTextModel>() {

    var text = MNString.EMPTY
        private set

    var isHtmlText = false
        private set

    /**
     * Because this defaults to the list_bullet character, a fresh model shows a character bullet
     * until a setter changes it.
     */
    var bulletCharacter = MNString.fromStringRes(R.string.list_bullet)
        private set

    @DrawableRes
    var bulletIconResId: Int? = null
        private set

    var bulletIconSize = MNDimen.EMPTY
        private set

    var bulletIconRightMargin = MNDimen.EMPTY
        private set

    var linkColor = MNColor.EMPTY
        private set

    var isHtmlLinkClickEnabled = true
        private set

    /**
     * isNotBlank means a bullet string of only whitespace counts as no character bullet.
     */
    val isCharacterBullet get() = bulletCharacter.isNotBlank()

    fun isIconBullet() = bulletIconResId != null

    fun hasText() = text.isNotBlank()

    fun hasBulletIconSize() = bulletIconSize.isNotEmpty()

    fun hasBulletIconRightMargin() = bulletIconRightMargin.isNotEmpty()

    fun hasLinkColor() = linkColor.isNotEmpty()

    /**
     * Every text setter resets isHtmlText, and only setTextAsHtml sets it to true, so the last
     * text setter called decides how the text is rendered.
     */
    fun setText(@StringRes stringId: Int) = apply {
        text = MNString.fromStringRes(stringId)
        isHtmlText = false
    }

    fun setText(plainText: String) = apply {
        text = MNString.fromString(plainText)
        isHtmlText = false
    }

    fun setText(plainText: MNString) = apply {
        text = plainText
        isHtmlText = false
    }

    fun setTextAsHtml(htmlText: String) = apply {
        text = MNString.fromString(htmlText)
        isHtmlText = true
    }

    fun setBulletAsDot() = apply {
        bulletCharacter = MNString.fromStringRes(R.string.list_bullet)
        bulletIconResId = null
    }

    fun setBullet(bullet: String) = apply {
        bulletCharacter = MNString.fromString(bullet)
        bulletIconResId = null
    }

    fun setBullet(@DrawableRes resId: Int) = apply {
        // The character has to be cleared because the component checks the character bullet before
        // the icon.
        bulletCharacter = MNString.EMPTY
        bulletIconResId = resId
    }

    fun setBulletAsCheckmark() = setBullet(R.drawable.ic_list_checkmark_22)

    fun setBulletAsCheckmark16() = setBullet(R.drawable.ic_list_checkmark_16)

    fun setBulletAsQuote() = setBullet(R.drawable.ic_quote)

    /**
     * Depth 0 gives no bullet at all, since both the character and the icon are cleared. Depth 1
     * gives list_bullet and depth 2 gives list_bullet_depth1. Depth 3 or higher, and any negative
     * depth, give list_bullet_depth2.
     */
    fun setBulletForDepth(depth: Int) = apply {
        bulletCharacter = when (depth) {
            0 -> MNString.EMPTY
            1 -> MNString.fromStringRes(R.string.list_bullet)
            2 -> MNString.fromStringRes(R.string.list_bullet_depth1)
            else -> MNString.fromStringRes(R.string.list_bullet_depth2)
        }

        bulletIconResId = null
    }

    fun setBulletIconSize(bulletIconSize: MNDimen) = apply { this.bulletIconSize = bulletIconSize }

    fun setBulletIconRightMargin(bulletIconRightMargin: MNDimen) = apply {
        this.bulletIconRightMargin = bulletIconRightMargin
    }

    fun setLinkColor(color: MNColor) = apply { linkColor = color }

    /**
     * Takes the link color from the space's theme.
     */
    fun setLinkColor(space: OwnableSpace) = setLinkColor(space.theme.linkColor)

    fun setHtmlLinkClickEnabled(enabled: Boolean) = apply { isHtmlLinkClickEnabled = enabled }
}
