/*
 * Holds the settings for a stacked avatar display: a list of avatar items, size, spacing, layout,
 * mirroring, an item cap, an original count and an optional leading avatar. Every setter returns
 * the same instance, so calls can be chained. Avatars can be set as a whole list or appended one
 * at a time as bitmap or URL items. The companion builds a model straight from URL strings.
 */
package com.syrino.android.features.content.shared

import android.graphics.Bitmap
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView

class StackedAvatarModel : BaseComponentModel<StackedAvatarModel>() {
    private var leadingAvatar: AvatarItem? = null

    /**
     * setAvatars keeps the caller's list itself rather than a copy. Later addAvatar calls
     * therefore append to that same list, and changes the caller makes to it show up here.
     */
    private var avatars: ArrayList<AvatarItem> = arrayListOf()
    fun getAvatars() = avatars
    fun setAvatars(avatars: ArrayList<AvatarItem>): StackedAvatarModel {
        this.avatars = avatars
        return this
    }
    /**
     * Swaps in a new one-element list, so any avatars set or added earlier are dropped.
     */
    fun setAvatar(avatar: AvatarItem) = setAvatars(arrayListOf(avatar))

    var size: StackedAvatarView.Size = StackedAvatarView.Size.MEDIUM
    fun setSize(size: StackedAvatarView.Size): StackedAvatarModel {
        this.size = size
        return this
    }

    var spacing: StackedAvatarView.Spacing = StackedAvatarView.Spacing.MEDIUM
    fun setSpacing(spacing: StackedAvatarView.Spacing): StackedAvatarModel {
        this.spacing = spacing
        return this
    }

    var layout: StackedAvatarView.Layout = StackedAvatarView.Layout.HORIZONTAL
    fun setLayout(layout: StackedAvatarView.Layout): StackedAvatarModel {
        this.layout = layout
        return this
    }
    /**
     * Chaining form of setLayout.
     */
    fun withLayout(layout: StackedAvatarView.Layout) = apply { this.layout = layout }

    /**
     * Defaults to 6. It is only stored and returned here and is never checked against the size of
     * the avatar list.
     */
    private var maxItemCount: Int = 6
    fun getMaxItemCount() = maxItemCount
    fun setMaxItemCount(maxItemCount: Int): StackedAvatarModel {
        this.maxItemCount = maxItemCount
        return this
    }

    /**
     * Defaults to 0, and removeOriginalAvatarCount puts it back to that value.
     */
    private var originalAvatarCount: Int = 0
    fun getOriginalAvatarCount() = originalAvatarCount
    fun setOriginalAvatarCount(originalAvatarCount: Int): StackedAvatarModel {
        this.originalAvatarCount = originalAvatarCount
        return this
    }
    fun removeOriginalAvatarCount(): StackedAvatarModel {
        this.originalAvatarCount = 0
        return this
    }

    var mirrorLayout = false
    fun setMirrorLayout(mirrorLayout: Boolean): StackedAvatarModel {
        this.mirrorLayout = mirrorLayout
        return this
    }

    /**
     * Avatars are appended, so the order of calls sets their order in the list. A later setAvatars
     * or setAvatar call discards them.
     */
    fun addAvatar(bitmap: Bitmap, borderStyle: StackedAvatarView.BorderStyle): StackedAvatarModel {
        avatars.add(
            AvatarBitmapItem(
                avatarBitmap = bitmap,
                borderStyle = borderStyle
            )
        )
        return this
    }

    fun addAvatar(url: String, borderStyle: StackedAvatarView.BorderStyle): StackedAvatarModel {
        avatars.add(
            AvatarUrlItem(
                avatarUrl = url,
                borderStyle = borderStyle
            )
        )
        return this
    }

    fun getLeadingAvatar() = leadingAvatar
    fun setLeadingAvatar(avatar: AvatarItem): StackedAvatarModel {
        this.leadingAvatar = avatar
        return this
    }
    /**
     * Wraps the URL in a URL item, with a white border unless another style is passed.
     */
    fun setLeadingAvatar(
        url: String,
        borderStyle: StackedAvatarView.BorderStyle = StackedAvatarView.BorderStyle.WHITE
    ) = setLeadingAvatar(AvatarUrlItem(avatarUrl = url, borderStyle = borderStyle))

    companion object {
        // Each string becomes a white-bordered URL item, kept in input order. An empty list gives
        // a model with no avatars.
        fun createAllWithWhiteBorders(avatars: ArrayList<String>) =
            StackedAvatarModel().apply {
                avatars.forEach { addAvatar(it, StackedAvatarView.BorderStyle.WHITE) }
            }
    }
}
