package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

/**
 * A title gutter item showing an avatar beside a title, with an optional icon after the title.
 */
class AvatarGutterModel : BaseGutterModel<AvatarGutterModel>() {

    var title: MNString = MNString.EMPTY
        private set

    var avatarUrl: String = ""
        private set

    /**
     * Null means no icon.
     */
    @DrawableRes
    var iconImage: Int? = null
        private set

    fun hasAvatar() = avatarUrl.isNotBlank()

    fun setTitle(title: MNString) = apply { this.title = title }

    fun setAvatar(avatarUrl: String) = apply { this.avatarUrl = avatarUrl }

    fun setIconImage(@DrawableRes icon: Int?) = apply { iconImage = icon }
}
