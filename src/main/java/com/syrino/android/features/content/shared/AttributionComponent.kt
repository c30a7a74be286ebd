/*
 * Shows an attribution row driven by an AttributionModel: up to three avatar images, a title, a
 * subtitle, a tag, a badge and a more-menu button. onInitializeLayout routes clicks to the model's
 * signal methods. onPopulateView shows or hides each view from the model's has-checks and fills
 * the views that have content. onRenderLayout styles the row from model.style, setting text
 * appearance, colors, margins and avatar size. Style is branched on separately in
 * resolveBorderColor, getAvatarImagePath and onRenderLayout, so changing the look of one style can
 * mean editing all three places.
 */
package com.syrino.android.features.content.shared

import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncCircularImageView

/**
 * The component keeps its own reference to the model it passes to BaseComponent, and every
 * callback below reads that same instance.
 */
class AttributionComponent(private val model: AttributionModel) : BaseComponent<AttributionComponent, AttributionModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_attribution

    /**
     * The binding is built by binding rootView through the AutoComponentViewBinding delegate, and
     * all view lookups in this class go through it.
     */
    private val binding: ComponentAttributionBinding by AutoComponentViewBinding(this) {
        ComponentAttributionBinding.bind(rootView)
    }

    /**
     * Only click routing is set up here. Each handler forwards to a model signal method and does
     * no work of its own, so click behavior is changed in the model.
     */
    override fun onInitializeLayout(view: View) {
        binding.subtitleTextview
            .setOnClickListener {
                model.signalSubtitleClick()
            }

        // When the model has its own avatar-and-title handler, the root view's click listener is
        // detached. Otherwise the root keeps the listener the base component gave it.
        if (model.hasAvatarAndTitleClickListener()) {
            detachRootViewClickListener()
        }

        // A single listener instance is shared by the image container and the title, so a tap on
        // either one sends the same model signal.
        val avatarAndTitleClickListener = View.OnClickListener {
            model.signalAvatarAndTitleClick()
        }

        binding.run {
            imageContainer.setOnClickListener(avatarAndTitleClickListener)
            titleTextview.setOnClickListener(avatarAndTitleClickListener)
            moreMenuButton.setOnClickListener { model.signalMoreMenuButtonClick() }
        }
    }

    /**
     * Each toggle pairs a view with the model's has-check and with its bind helper as the action.
     * The more-menu button is the one exception: it only has its visibility set and has no data to
     * bind.
     */
    override fun onPopulateView() {
        binding.run {
            titleTextview.toggleVisibilityWithAction(model.hasTitleText(), { bindTitleText() })
            subtitleTextview.toggleVisibilityWithAction(model.hasSubTitleText(), { bindSubTitleText() })
            tagTextview.toggleVisibilityWithAction(model.hasTagText(), { bindTagText() })
            image.toggleVisibilityWithAction(model.hasImage(), { bindImage() })
            secondImage.toggleVisibilityWithAction(model.hasSecondImage(), { bindSecondImage() })
            thirdImage.toggleVisibilityWithAction(model.hasThirdImage(), { bindThirdImage() })
            badgeView.toggleVisibilityWithAction(model.hasBadge, { bindBadge() })
            moreMenuButton.visible(model.shouldShowMoreMenuButton)
        }
    }

    /**
     * The title, subtitle and tag text are read through get(this), so the model's value is
     * resolved against this component rather than stored as a plain string.
     */
    private fun bindTitleText() {
        binding.titleTextview.text = model.titleText.get(this)
    }

    private fun bindSubTitleText() {
        binding.subtitleTextview.text = model.subTitleText.get(this)
    }

    private fun bindTagText() {
        binding.tagTextview.text = model.tagText.get(this)
    }

    /**
     * Each avatar loads its own URL from the model. The sizes and border for these images are
     * applied separately in onRenderLayout.
     */
    private fun bindImage() {
        binding.image.load(model.imageUrl)
    }

    private fun bindSecondImage() {
        binding.secondImage.load(model.secondImageUrl)
    }

    private fun bindThirdImage() {
        binding.thirdImage.load(model.thirdImageUrl)
    }

    /**
     * This is a when expression over Style with no else branch, so every Style must appear in one
     * of the three groups or the code will not compile. The light group and the dark group (dark
     * also holds MEMBER_LIST) each pass their own color pair to ifDarkLight. The theme group takes
     * themeContext's button text color, made half transparent.
     */
    @ColorInt fun resolveBorderColor(): Int = when (model.style) {
        AttributionModel.Style.FEED_LIGHT,
        AttributionModel.Style.DETAIL_LIGHT,
        AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS,
        AttributionModel.Style.COMMENT_LIGHT -> resolveColor(ifDarkLight(R.color.tone_grey_500, R.color.semantic_fallback))
        AttributionModel.Style.FEED_DARK,
        AttributionModel.Style.DETAIL_DARK,
        AttributionModel.Style.COMMENT_DARK,
        AttributionModel.Style.MEMBER_LIST -> resolveColor(ifDarkLight(R.color.surface_white_soft, R.color.semantic_fallback))
        AttributionModel.Style.FEED_THEME,
        AttributionModel.Style.DETAIL_THEME,
        AttributionModel.Style.COMMENT_THEME -> themeContext.textOnButtonColor
            .toHalfTransparent().get(this)
    }

    /**
     * The badge view receives the model's badge object as is, and this method runs only through
     * the toggle in onPopulateView.
     */
    private fun bindBadge() {
        binding.badgeView.setBadgeModel(model.badge)
    }

    // Builds a cropped image path sized for the current style.
    internal fun getAvatarImagePath(seed: String): String {
        // Example: with DETAIL_DARK, detailImageSize is resolved once for the width and once for
        // the height, which gives a square path cropped with ImageScale.CROP. Any style not listed
        // here, comment styles included, falls through to defaultImageSize.
        return when (model.style) {
            AttributionModel.Style.DETAIL_LIGHT,
            AttributionModel.Style.DETAIL_DARK -> detailImageSize
            AttributionModel.Style.MEMBER_LIST -> memberListImageSize
            else -> defaultImageSize
        }.let {
            ImgUtil.generateImagePath(
                seed,
                resolveDimen(it),
                resolveDimen(it),
                ImageScale.CROP
            )
        }
    }

    /**
     * The border is decided by whether the current user follows the model's member. If so, the
     * width becomes followedBorderWidth resolved to a dimension. If not, it is set to 0, which
     * clears any border left from an earlier call on the same view.
     */
    internal fun applyBorderWidth(view: AsyncCircularImageView) {
        val user = User.current()
        val size = if (user.hasFollowedMember(
                model.memberObject
            )
        ) {
            resolveDimen(followedBorderWidth)
        } else {
            0
        }
        view.borderWidth = size
    }

    /**
     * imageSize starts as detailImageSize. The detail styles never reassign it, so they keep that
     * size, while feed, comment and member-list styles overwrite it below.
     */
    override fun onRenderLayout() {
        val verticalMargin = resolveDimen(R.dimen.mn_content_vspace_regular)
        val horizontalMargin = resolveDimen(R.dimen.mn_content_item_padding)
        var imageSize = detailImageSize

        // Every branch sets the title and subtitle text appearance and colors and tints the
        // more-menu button. Margins and imageSize vary from branch to branch.
        with(model) {
            when (style) {
                // The feed styles put the vertical spacing dimension above the row, the item
                // padding on both sides and a zero bottom margin.
                AttributionModel.Style.FEED_LIGHT -> {
                    binding.titleTextview.apply {
                        setTextAppearance(2132017806)
                        setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                    }

                    imageSize = defaultImageSize

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
                    )

                    rootView
                        .setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0)
                }
                AttributionModel.Style.FEED_DARK -> {
                    binding.titleTextview.apply {
                        setTextAppearance(2132017806)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                        // The dark styles dim only the subtitle, to 0.8 alpha, and leave the title
                        // fully opaque.
                        alpha = 0.8f
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                    )

                    rootView.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0)
                    imageSize = defaultImageSize
                }
                // This branch also applies the dark subtitle color and alpha first. The theme
                // color set afterwards replaces that color, but the 0.8 alpha remains.
                AttributionModel.Style.FEED_THEME -> {
                    with(binding.titleTextview) {
                        setTextAppearance(2132017806)
                        setTextColor(themeContext.textOnButtonColor)
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                        alpha = 0.8f
                        setTextColor(themeContext.textOnButtonColor.toHalfTransparent())
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                    )

                    rootView.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0)
                    imageSize = defaultImageSize
                }

                // Both detail-light styles share this styling. They differ only in margins: the
                // NO_MARGINS variant clears all four, and the other uses the horizontal padding on
                // the top edge too.
                AttributionModel.Style.DETAIL_LIGHT,
                AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS -> {
                    binding.titleTextview.apply {
                        setTextAppearance(2132017797)
                        setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
                    )

                    if (style == AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS) {
                        rootView.setAllMargins(0)
                    } else {
                        rootView.setMargins(
                            horizontalMargin,
                            horizontalMargin,
                            horizontalMargin,
                            0
                        )
                    }
                }
                // Unlike the feed styles, the detail styles use horizontalMargin rather than
                // verticalMargin as the top margin.
                AttributionModel.Style.DETAIL_DARK -> {
                    with(binding.titleTextview) {
                        setTextAppearance(2132017806)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                        alpha = 0.8f
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                    )

                    rootView
                        .setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0)
                }
                AttributionModel.Style.DETAIL_THEME -> {
                    with(binding.titleTextview) {
                        setTextAppearance(2132017806)
                        setTextColor(themeContext.textOnButtonColor)
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(themeContext.textOnButtonColor.toHalfTransparent())
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                    )

                    rootView
                        .setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0)
                }
                // The comment styles do not touch rootView margins, so the row keeps whatever
                // margins it already had. They only shrink the avatars to smallImageSize.
                AttributionModel.Style.COMMENT_LIGHT -> {
                    binding.titleTextview.apply {
                        setTextAppearance(2132017819)
                        setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
                    )

                    imageSize = smallImageSize
                }

                AttributionModel.Style.COMMENT_DARK -> {
                    binding.titleTextview.apply {
                        setTextAppearance(2132017819)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                        alpha = 0.8f
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.white, MNColor.fillInvertedColor)
                    )

                    imageSize = smallImageSize
                }
                AttributionModel.Style.COMMENT_THEME -> {
                    with(binding.titleTextview) {
                        setTextAppearance(2132017819)
                        setTextColor(themeContext.textOnButtonColor)
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017845)
                        setTextColor(themeContext.textOnButtonColor.toHalfTransparent())
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.white, MNColor.fillInvertedColor)
                    )

                    imageSize = smallImageSize
                }
                // Member-list rows are the only style given a bottom margin, with the same
                // resolved spacing above and below. The avatar uses memberListImageSize.
                AttributionModel.Style.MEMBER_LIST -> {
                    binding.titleTextview.apply {
                        setTextAppearance(2132017806)
                        setTextColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                    }

                    with(binding.subtitleTextview) {
                        setTextAppearance(2132017842)
                        setTextColor(ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor))
                    }

                    ColorPainter.paintColor(
                        binding.moreMenuButton,
                        ifDarkLight(MNColor.grey_2, MNColor.fillInvertedColor)
                    )

                    val smallVerticalMargin = resolveDimen(R.dimen.mn_content_vspace_regular)

                    rootView.setMargins(
                        horizontalMargin,
                        smallVerticalMargin,
                        horizontalMargin,
                        smallVerticalMargin
                    )

                    imageSize = memberListImageSize
                }
            }

            // Only images the model reports as present are resized, each as a square of imageSize.
            // Hidden images are left as they are.
            if (hasImage()) {
                with(binding.image) {
                    updateDimensionsRes(newHeight = imageSize, newWidth = imageSize)
                    setBorderOverlay(true)
                    // resolveBorderColor is evaluated again for each visible image, and the result
                    // depends only on model.style.
                    borderColor = resolveBorderColor()
                }
            }
            if (hasSecondImage()) {
                with(binding.secondImage) {
                    updateDimensionsRes(newHeight = imageSize, newWidth = imageSize)
                    setBorderOverlay(true)
                    borderColor = resolveBorderColor()
                }
            }
            if (hasThirdImage()) {
                with(binding.thirdImage) {
                    updateDimensionsRes(newHeight = imageSize, newWidth = imageSize)
                    setBorderOverlay(true)
                    borderColor = resolveBorderColor()
                }
            }
        }
    }

    /**
     * These constants are dimension resource ids, not pixel values, and they are turned into sizes
     * through resolveDimen or updateDimensionsRes wherever they are used.
     */
    companion object {
        @DimenRes val defaultImageSize = R.dimen.mn_attribution_image_size
        @DimenRes val detailImageSize = R.dimen.mn_attribution_detail_image_size
        @DimenRes val smallImageSize = R.dimen.mn_attribution_image_size_small
        @DimenRes val memberListImageSize = R.dimen.mn_attribution_image_size_member_list
        @DimenRes val followedBorderWidth = R.dimen.mn_border_width_narrow
    }
}
