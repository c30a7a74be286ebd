package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.views.StackedAvatarView

/**
 * A title gutter item showing an avatar beside a title, with an optional icon after the title.
 */
class AvatarGutterModel : BaseGutterModel<AvatarGutterModel>() {

    var title: MNString = MNString.EMPTY
        private set

    /**
     * Blank counts as no avatar.
     */
    var avatarUrl: String = ""
        private set

    /**
     * Null means no icon.
     */
    @DrawableRes
    var iconImage: Int? = null
        private set

    /** Avatars shown stacked, each with a white border, in place of the single avatar. */
    var avatarUrls: List<String> = emptyList()
        private set

    /** The number the stacked avatars stand for; beyond those shown it reads as "+n". */
    var originalAvatarCount: Int = StackedAvatarView.NO_OVERLAY_COUNT
        private set

    /**
     * Whitespace-only URLs count as missing as well.
     */
    fun hasAvatar() = avatarUrl.isNotBlank()

    /**
     * An empty list hides the stacked avatars.
     */
    fun hasStackedAvatars() = avatarUrls.isNotEmpty()

    fun setAvatarsWhiteBorders(avatarUrls: List<String>) = apply { this.avatarUrls = avatarUrls }

    fun setOriginalAvatarCount(count: Int) = apply { originalAvatarCount = count }

    fun setTitle(title: MNString) = apply { this.title = title }

    fun setAvatar(avatarUrl: String) = apply { this.avatarUrl = avatarUrl }

    /**
     * Null clears the icon.
     */
    fun setIconImage(@DrawableRes icon: Int?) = apply { iconImage = icon }
}
