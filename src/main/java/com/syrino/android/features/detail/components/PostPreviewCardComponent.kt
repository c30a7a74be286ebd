/*
 * Renders a course post card in two passes. onPopulateView fills the title, content and image from
 * the PostPreviewCardModel. onRenderLayout applies the style: a status icon, plus lower opacity
 * when locked. The style lives in the component, not the model. setStyle re-renders at once only
 * when a root view already exists; otherwise the value waits for the first render.
 * determineStyleForCourse reads the space's course feature so callers can pass its result to
 * setStyle.
 */
package com.syrino.android.features.detail.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.databinding.ComponentPostPreviewCardBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A post of a course as a small card. Its style tells whether the member completed the post or
 * cannot open it yet.
 */
class PostPreviewCardComponent(model: PostPreviewCardModel) :
    BaseComponent<PostPreviewCardComponent, PostPreviewCardModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentPostPreviewCardBinding.bind(rootView) }

    /**
     * Starts as STYLE_DEFAULT, so a card whose style is never set shows no status icon and full
     * opacity.
     */
    private var style = STYLE_DEFAULT

    fun setStyle(style: Int): PostPreviewCardComponent {
        this.style = style
        if (hasRootView()) renderLayout()
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_post_preview_card

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // The icon is hidden only for DEFAULT; COMPLETED and LOCKED each set their drawable just
        // below.
        binding.statusIcon.visible(style != STYLE_DEFAULT)
        when (style) {
            STYLE_COMPLETED -> binding.statusIcon.setImageResource(R.drawable.icon_correct)
            STYLE_LOCKED -> binding.statusIcon.setImageResource(R.drawable.ic_status_locked)
        }
        // Alpha is set on every render, so switching a locked card back to COMPLETED or DEFAULT
        // restores full opacity.
        rootView.alpha = if (style == STYLE_LOCKED) LOCKED_ALPHA else 1f
    }

    override fun onPopulateView() {
        binding.titleText.text = model.postTitle
        binding.contentText.visible(model.postContent.isNotBlank())
        binding.contentText.text = model.postContent
        binding.image.visible(model.imageUrl.isNotBlank())
        // The image is loaded only for a non-blank url; a blank one just leaves the view hidden.
        if (model.imageUrl.isNotBlank()) {
            binding.image.load(model.imageUrl)
        }
        // The play button needs both the flag and an image to sit over, so hasPlayButton true with
        // a blank url keeps it hidden.
        binding.playButton.visible(model.hasPlayButton && model.imageUrl.isNotBlank())
    }

    companion object {
        const val STYLE_DEFAULT = 0
        const val STYLE_COMPLETED = 1
        const val STYLE_LOCKED = 2

        private const val LOCKED_ALPHA = 0.5f

        /**
         * A post the member cannot open yet is locked, even when it was completed before.
         */
        @JvmStatic
        fun determineStyleForCourse(spaceId: Long, postId: Long): Int {
            val course = SolmeBex.get(spaceId).courseFeature
            return when {
                course.isLocked(postId) -> STYLE_LOCKED
                course.isCompleted(postId) -> STYLE_COMPLETED
                else -> STYLE_DEFAULT
            }
        }
    }
}
