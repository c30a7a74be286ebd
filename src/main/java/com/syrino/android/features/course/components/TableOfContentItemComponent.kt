/*
 * Draws one row of a course table of contents from a TableOfContentItemModel, through a view
 * binding over the component layout. Layout setup moves click handling from the root view to the
 * title and status icon. onPopulateView fills in the content and shows or hides the expand icon,
 * thumbnail, status icon and preview badge. onRenderLayout then sets the background shape, text
 * style, icon colours and paddings from the lock state, the item type and the completed and
 * current flags. Each optional part is hidden first and shown only when its model field is set, so
 * populating again never leaves a part from earlier state visible. Taps on the expand icon go back
 * through the model's signalExpandItemClickListener.
 */
package com.syrino.android.features.course.components

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.expandTouchableAreaInAllDirections
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Bound to the single model passed at construction; the binding comes from the
 * AutoComponentViewBinding delegate over rootView.
 */
@StabilityInferred(parameters = 0)
class TableOfContentItemComponent(
    private val model: TableOfContentItemModel
) : BaseComponent<TableOfContentItemComponent, TableOfContentItemModel>(model) {

    // region Parts
    private val binding by AutoComponentViewBinding(this) { ComponentTableOfContentItemBinding.bind(rootView) }
    // endregion

    override fun getLayoutResource() = R.layout.component_table_of_content_item

    // region Lifecycle
    override fun onInitializeLayout(view: View) {
        // The root view's listener is detached and the title and status icon get one instead; the
        // expand icon gets its own listener in onPopulateView.
        detachRootViewClickListener()
        attachViewClickListener(view, binding.title, binding.statusIcon)
    }

    override fun onPopulateView() {
        // The title is an MNString rendered as HTML, so markup in it shows as formatting.
        binding.title.setTextAsHtml(model.title)

        // Hidden first so the icon stays gone whenever expandIconRes is null.
        binding.expandIcon.gone()
        model.expandIconRes?.let { res ->
            binding.expandIcon.visible()
            binding.expandIcon.setImageResource(res)
            // The tint depends on the theme: grey_3 in one mode and semantic_placeholder in the
            // other.
            ColorPainter.paintColor(binding.expandIcon, ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder))
            // Widens the tap target by space_ml on every side without changing the drawn icon.
            binding.expandIcon.expandTouchableAreaInAllDirections(MNDimen.fromDimensionRes(R.dimen.space_ml))
            binding.expandIcon.setOnClickListener {
                // The model decides whether this tap reaches its expand listener or falls back to
                // a plain click.
                model.signalExpandItemClickListener()
            }
        }

        // A null or blank thumbnail hides the image, and the non-null assertion below depends on
        // this check.
        if (model.thumbnail.isNotBlankOrNull()) {
            binding.thumbnail.visible()
            binding.thumbnail.setRounding(CornerRadius.singleRes(R.dimen.text_line_spacing_extra))
            binding.thumbnail.loadThumbnail(model.thumbnail!!)
            // The overlay is shown only on top of completed items' thumbnails.
            binding.thumbnailOverlay.visible(model.isCompleted)
        } else {
            binding.thumbnail.gone()
        }

        // Hidden by default; shown only when the model carries a status icon resource.
        binding.statusIconWrapper.gone()
        model.statusIcon?.let { res ->
            binding.statusIconWrapper.visible()
            binding.statusIcon.setImageResource(res)
        }

        // The preview badge appears only when the model has a BadgeModel for it.
        binding.previewButton.gone()
        model.previewButton?.let { item ->
            binding.previewButton.visible()
            binding.previewButton.setBadgeModel(item)
        }

        // With both the expand and status icons present, the wrapper's first margin is
        // content_spacing_default and the rest are space_xxs; otherwise all margins are space_xxs.
        if (model.expandIconRes.isNotNull() && model.statusIcon.isNotNull()) {
            binding.statusIconWrapper.setMarginsRes(
                R.dimen.content_spacing_default,
                R.dimen.space_xxs,
                R.dimen.space_xxs,
                R.dimen.space_xxs
            )
        } else {
            binding.statusIconWrapper.setMarginsRes(R.dimen.space_xxs)
        }
    }

    /**
     * Styling runs as a series of overrides: base values first, then the locked or type-specific
     * branch, then the backgrounds and paddings.
     */
    override fun onRenderLayout() {
        // Row style
        rootView.setBackgroundResource(
            when (model.roundedBorders) {
                // TOP and BOTTOM round only one edge and BOTH rounds all corners; NONE falls
                // through to the square background.
                TableOfContentItemRoundedBorders.TOP -> R.drawable.bg_toc_item_rounded_top
                TableOfContentItemRoundedBorders.BOTTOM -> R.drawable.bg_toc_item_rounded_bottom
                TableOfContentItemRoundedBorders.BOTH -> R.drawable.bg_rounded_rect
                else -> R.drawable.bg_toc_item_square
            }
        )
        // These defaults give every state the same starting text style and icon size, which the
        // branches below replace where needed.
        binding.title.setTextAppearance(2132017829)
        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
        binding.title.setFont(FontWeights.Regular)
        binding.statusIcon.setIconSize(16)

        // The locked state takes priority over type, completion and current. Any locked item gets
        // a grey-tinted 16 icon on nav_row_background with a regular title.
        if (model.isLocked) {
            binding.statusIcon.setIconSize(16)
            MNDimen.fromDimensionRes(R.dimen.border_width_medium).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
            binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
            binding.title.setFont(FontWeights.Regular)
            ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.tone_grey_500, R.color.semantic_fallback))
            ColorPainter.paintBackground(binding.statusIconWrapper, R.color.nav_row_background)
        } else {
            when (model.type) {
                // Sections use a different text appearance. Completed sections take the secondary
                // text colour and a green-tinted icon on the neutral background.
                TableOfContentItemType.SECTION -> {
                    // Header style
                    binding.title.setTextAppearance(2132017810)
                    binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))

                    if (model.isCompleted) {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_700, R.color.text_secondary_semantic))
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.success_green, R.color.semantic_fallback))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(R.dimen.border_width_medium).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, R.color.nav_row_background)
                    }
                }

                // Overview rows only change the text appearance and leave the icon with its base
                // styling.
                TableOfContentItemType.OVERVIEW -> {
                    binding.title.setTextAppearance(2132017810)
                    binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
                }

                // Lessons have three states, checked in order: completed, then current, then
                // default. A completed lesson gets a white 12 icon on a green fill with
                // text_line_spacing_extra padding. A current lesson gets a white 16 icon on green
                // with an ExtraBold title. The default gets a grey icon on the neutral background.
                TableOfContentItemType.LESSON -> {
                    if (model.isCompleted) {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_600, R.color.text_tertiary_semantic))
                        binding.title.setFont(FontWeights.Regular)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.surface_white, R.color.semantic_fallback))
                        binding.statusIcon.setIconSize(12)
                        MNDimen.fromDimensionRes(R.dimen.text_line_spacing_extra).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(R.color.success_green, R.color.semantic_fallback))
                    } else if (model.isCurrent) {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
                        binding.title.setFont(FontWeights.ExtraBold)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.surface_white, R.color.semantic_fallback))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(R.dimen.border_width_medium).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(R.color.success_green, R.color.semantic_fallback))
                    } else {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
                        binding.title.setFont(FontWeights.Regular)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.tone_grey_600, R.color.semantic_fallback))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(R.dimen.border_width_medium).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, R.color.nav_row_background)
                    }
                }

                // Quizzes mirror lessons, except that in the default state the icon takes the
                // theme's button colour.
                TableOfContentItemType.QUIZ -> {
                    if (model.isCompleted) {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_600, R.color.text_tertiary_semantic))
                        binding.title.setFont(FontWeights.Regular)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.surface_white, R.color.semantic_fallback))
                        binding.statusIcon.setIconSize(12)
                        MNDimen.fromDimensionRes(R.dimen.text_line_spacing_extra).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(R.color.success_green, R.color.semantic_fallback))
                    } else if (model.isCurrent) {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
                        binding.title.setFont(FontWeights.ExtraBold)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(R.color.surface_white, R.color.semantic_fallback))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(R.dimen.border_width_medium).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(R.color.success_green, R.color.semantic_fallback))
                    } else {
                        binding.title.setTextColorRes(ifDarkLight(R.color.tone_grey_900, R.color.text_primary_semantic))
                        binding.title.setFont(FontWeights.Regular)
                        // The colour comes from themeContext and is resolved to a value, so it
                        // follows the active theme rather than a fixed resource.
                        ColorPainter.paintColor(binding.statusIcon, themeContext.buttonColor.get(this))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(R.dimen.border_width_medium).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, R.color.nav_row_background)
                    }
                }
            }
        }

        // Painted after the shaped drawable is set above, so the row colour goes onto that
        // background.
        ColorPainter.paintBackground(rootView, ifDarkLight(R.color.surface_white, R.color.semantic_fallback))

        // Only the current row's selected card is highlighted; all other rows match the surface
        // colour.
        if (model.isCurrent) {
            ColorPainter.paintBackground(binding.selectedCard, ifDarkLight(R.color.tone_grey_300, R.color.semantic_fallback))
        } else {
            ColorPainter.paintBackground(binding.selectedCard, ifDarkLight(R.color.surface_white, R.color.semantic_fallback))
        }

        // space_xxs is the base vertical padding, and rounded edges then replace it with
        // text_line_spacing_extra. For example, BOTTOM keeps space_xxs on top and uses
        // text_line_spacing_extra at the bottom.
        withVerticalPaddingRes(R.dimen.space_xxs)

        when (model.roundedBorders) {
            TableOfContentItemRoundedBorders.BOTH -> withVerticalPaddingRes(R.dimen.text_line_spacing_extra)
            TableOfContentItemRoundedBorders.BOTTOM -> withBottomPaddingRes(R.dimen.text_line_spacing_extra)
            TableOfContentItemRoundedBorders.TOP -> withTopPaddingRes(R.dimen.text_line_spacing_extra)
            TableOfContentItemRoundedBorders.NONE -> {}
        }

        // The model's default allows 2 lines.
        binding.title.maxLines = model.textMaxLines

        // The fade-out is shown only when the model asks for it.
        binding.fadeOut.visible(model.showBottomFadeOut)
    }
    // endregion
}
