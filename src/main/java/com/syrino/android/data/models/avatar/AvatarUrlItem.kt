package com.syrino.android.data.models.avatar

import com.syrino.android.ui.views.StackedAvatarView

/**
 * Useful for displaying an avatar from an image url
 */
class AvatarUrlItem constructor(
        val avatarUrl: String, override val borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.NONE): AvatarItem {
    override fun isValid(): Boolean {
        // Blank strings, including whitespace-only ones, are treated as having no image.
        return avatarUrl.isNotBlank()
    }
}
