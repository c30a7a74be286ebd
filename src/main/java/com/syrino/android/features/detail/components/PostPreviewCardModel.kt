package com.syrino.android.features.detail.components

import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A post shown as a small card: its title, the start of its text and its main image, with a play
 * button over the image for a video.
 */
class PostPreviewCardModel : BaseComponentModel<PostPreviewCardModel>() {

    /**
     * Texts start empty; the card hides the content line and the image while they are blank.
     */
    var postTitle: String = String.empty()
        private set

    var postContent: String = String.empty()
        private set

    var imageUrl: String = String.empty()
        private set

    var hasPlayButton: Boolean = false
        private set

    fun setPostTitle(title: String): PostPreviewCardModel = apply { postTitle = title }

    fun setPostContent(content: String): PostPreviewCardModel = apply { postContent = content }

    fun setImageUrl(url: String): PostPreviewCardModel = apply { imageUrl = url }

    /**
     * Has no effect alone: the card shows the play button only with a non-blank image url.
     */
    fun setHasPlayButton(hasPlayButton: Boolean): PostPreviewCardModel = apply { this.hasPlayButton = hasPlayButton }
}
