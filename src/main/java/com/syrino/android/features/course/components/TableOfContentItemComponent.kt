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
        // The root view gets no click listener of its own. Clicks come only from the view, the
        // title and the status icon attached on the next line.
        detachRootViewClickListener()
        attachViewClickListener(view, binding.title, binding.statusIcon)
    }

    override fun onPopulateView() {
        binding.title.setTextAsHtml(model.title)

        // Each optional view is hidden before its null check. A repopulate with the field now null
        // then leaves no stale icon, badge or thumbnail showing.
        binding.expandIcon.gone()
        model.expandIconRes?.let { res ->
            binding.expandIcon.visible()
            binding.expandIcon.setImageResource(res)
            ColorPainter.paintColor(binding.expandIcon, ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder))
            binding.expandIcon.expandTouchableAreaInAllDirections(MNDimen.fromDimensionRes(2131166199))
            // A tap on the expand icon goes through the model. The model chooses between the
            // expand listener and the ordinary click.
            binding.expandIcon.setOnClickListener {
                model.signalExpandItemClickListener()
            }
        }

        if (model.thumbnail.isNotBlankOrNull()) {
            binding.thumbnail.visible()
            binding.thumbnail.setRounding(CornerRadius.singleRes(2131166570))
            // The `!!` cannot throw here because the condition above already rejected null and
            // blank values.
            binding.thumbnail.loadThumbnail(model.thumbnail!!)
            // The overlay follows completion only while a thumbnail is shown. Without a thumbnail
            // the overlay is left untouched.
            binding.thumbnailOverlay.visible(model.isCompleted)
        } else {
            binding.thumbnail.gone()
        }

        binding.statusIconWrapper.gone()
        model.statusIcon?.let { res ->
            binding.statusIconWrapper.visible()
            binding.statusIcon.setImageResource(res)
        }

        binding.previewButton.gone()
        model.previewButton?.let { item ->
            binding.previewButton.visible()
            binding.previewButton.setBadgeModel(item)
        }

        // The wider first margin applies only when both the expand icon and the status icon are
        // present. Otherwise all four sides use the same margin.
        if (model.expandIconRes.isNotNull() && model.statusIcon.isNotNull()) {
            binding.statusIconWrapper.setMarginsRes(
                2131167015,
                2131166122,
                2131166122,
                2131166122
            )
        } else {
            binding.statusIconWrapper.setMarginsRes(2131166122)
        }
    }

    /**
     * Styling is applied in layers and the last write wins. Shared defaults come first, then the
     * locked or type branch, then the current-item card. Reordering these steps changes the
     * result.
     */
    override fun onRenderLayout() {
        // Row style
        rootView.setBackgroundResource(
            when (model.roundedBorders) {
                TableOfContentItemRoundedBorders.TOP -> 2131231531
                TableOfContentItemRoundedBorders.BOTTOM -> 2131231499
                TableOfContentItemRoundedBorders.BOTH -> 2131231518
                else -> 2131231491
            }
        )
        // These title and icon values are the baseline. OVERVIEW and non-completed SECTION items
        // keep this icon size, padding and paint.
        binding.title.setTextAppearance(2132017829)
        binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
        binding.title.setFont(FontWeights.Regular)
        binding.statusIcon.setIconSize(16)

        // A locked item takes this style whatever its type, completion or current state. The type
        // branch below is skipped entirely.
        if (model.isLocked) {
            binding.statusIcon.setIconSize(16)
            MNDimen.fromDimensionRes(2131166346).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
            binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
            binding.title.setFont(FontWeights.Regular)
            ColorPainter.paint(binding.statusIcon, ifDarkLight(2131099891, 2131100640))
            ColorPainter.paintBackground(binding.statusIconWrapper, 2131099685)
        } else {
            when (model.type) {
                TableOfContentItemType.SECTION -> {
                    // Header style
                    binding.title.setTextAppearance(2132017810)
                    binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))

                    // A SECTION changes its title colour and status icon only when completed. A
                    // non-completed section keeps the header colour and the baseline icon.
                    if (model.isCompleted) {
                        binding.title.setTextColorRes(ifDarkLight(2131099889, 2131100657))
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(2131099746, 2131100640))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(2131166346).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, 2131099685)
                    }
                }

                TableOfContentItemType.OVERVIEW -> {
                    binding.title.setTextAppearance(2132017810)
                    binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
                }

                TableOfContentItemType.LESSON -> {
                    // Completion is checked before current. An item that is both completed and
                    // current gets the smaller 12 icon and the completed colours here, while the
                    // selected-card tint below still follows `isCurrent`.
                    if (model.isCompleted) {
                        binding.title.setTextColorRes(ifDarkLight(2131099890, 2131100659))
                        binding.title.setFont(FontWeights.Regular)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(2131100692, 2131100640))
                        binding.statusIcon.setIconSize(12)
                        MNDimen.fromDimensionRes(2131166570).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(2131099746, 2131100640))
                    } else if (model.isCurrent) {
                        binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
                        binding.title.setFont(FontWeights.ExtraBold)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(2131100692, 2131100640))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(2131166346).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(2131099746, 2131100640))
                    } else {
                        binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
                        binding.title.setFont(FontWeights.Regular)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(2131099890, 2131100640))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(2131166346).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, 2131099685)
                    }
                }

                TableOfContentItemType.QUIZ -> {
                    if (model.isCompleted) {
                        binding.title.setTextColorRes(ifDarkLight(2131099890, 2131100659))
                        binding.title.setFont(FontWeights.Regular)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(2131100692, 2131100640))
                        binding.statusIcon.setIconSize(12)
                        MNDimen.fromDimensionRes(2131166570).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(2131099746, 2131100640))
                    } else if (model.isCurrent) {
                        binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
                        binding.title.setFont(FontWeights.ExtraBold)
                        ColorPainter.paint(binding.statusIcon, ifDarkLight(2131100692, 2131100640))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(2131166346).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, ifDarkLight(2131099746, 2131100640))
                    } else {
                        binding.title.setTextColorRes(ifDarkLight(2131099877, 2131100656))
                        binding.title.setFont(FontWeights.Regular)
                        // A pending quiz tints its icon with the theme's button colour rather than
                        // a fixed colour resource. This is the only branch that reads
                        // `themeContext`.
                        ColorPainter.paintColor(binding.statusIcon, themeContext.buttonColor.get(this))
                        binding.statusIcon.setIconSize(16)
                        MNDimen.fromDimensionRes(2131166346).get(this).let { binding.statusIconWrapper.setPadding(it, it, it, it) }
                        ColorPainter.paintBackground(binding.statusIconWrapper, 2131099685)
                    }
                }
            }
        }

        // This paint runs after `setBackgroundResource`, so it acts on the rounded-corner
        // background chosen above.
        ColorPainter.paintBackground(rootView, ifDarkLight(2131100692, 2131100640))

        if (model.isCurrent) {
            // Only `isCurrent` decides the selected card's tint. Locked or completed state has no
            // effect on it.
            ColorPainter.paintBackground(binding.selectedCard, ifDarkLight(2131099894, 2131100640))
        } else {
            ColorPainter.paintBackground(binding.selectedCard, ifDarkLight(2131100692, 2131100640))
        }

        // Base vertical padding is applied first. The rounded-border cases below then replace the
        // top, the bottom or both edges, while NONE keeps the base value on both.
        withVerticalPaddingRes(2131166122)

        when (model.roundedBorders) {
            TableOfContentItemRoundedBorders.BOTH -> withVerticalPaddingRes(2131166570)
            TableOfContentItemRoundedBorders.BOTTOM -> withBottomPaddingRes(2131166570)
            TableOfContentItemRoundedBorders.TOP -> withTopPaddingRes(2131166570)
            TableOfContentItemRoundedBorders.NONE -> {}
        }

        // `textMaxLines` is applied on every render, with a model default of 2.
        binding.title.maxLines = model.textMaxLines

        // The fade-out view is shown or hidden on every render, driven by `showBottomFadeOut`.
        binding.fadeOut.visible(model.showBottomFadeOut)
    }
    // endregion
}
