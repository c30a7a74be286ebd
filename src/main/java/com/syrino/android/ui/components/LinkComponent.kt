/*
 * Draws a LinkModel as a row with an optional left icon or avatar, a title, a subtitle, a right
 * icon and a spinner. onInitializeLayout wires the icon clicks to the model's listeners once.
 * onPopulateView fills the views and reconnects the end constraints of the title and subtitle,
 * depending on whether the right icon shows. onRenderLayout applies the minimum height, preloads
 * the avatar and sets colors for the chosen style. Enable changes and spinner toggles adjust the
 * same icons and constraints, while style and horizontalAlignment are only read during populate
 * and render.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintDrawable
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent

class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model),
    HorizontalAlignableComponent<LinkComponent>
{
    /**
     * Passed to HorizontalAlignmentStyle.mapStyleToGravity for both text views, so a change shows
     * only after the next onPopulateView.
     */
    var horizontalAlignment: Int = 0
    /**
     * Compared only against Style.DARK in onRenderLayout, so any other value gets the light
     * colors.
     */
    var style: Int = Style.LIGHT

    /* Life Cycle */

    override fun getLayoutResource() = R.layout.component_link

    override fun onInitializeLayout(view: View) {
        // The listeners are looked up on the model at click time, so replacing them later needs no
        // rewiring, and a null listener makes the click do nothing.
        binding.leftImage.setOnClickListener {
            model.leftIconClickListener?.accept(model)
        }

        binding.rightIcon.setOnClickListener {
            model.rightIconClickListener?.accept(model)
        }
    }

    override fun onPopulateView() {
        binding.leftImage.apply {
            // Clearing the filter first stops a tint from an earlier populate from staying on an
            // unpainted icon or a loaded avatar.
            clearColorFilter()
            when {
                // An icon wins over an avatar when the model has both.
                model.hasLeftIcon() -> {
                    visible(true)
                    updateDimensionsRes(R.dimen.size_24, R.dimen.size_24)
                    setDisableCircularTransformation(true)
                    setImageResource(model.leftIconResId)
                    if (model.paintLeftIcon) {
                        paintDrawable(model.leftIconColor)
                    }
                }
                model.hasLeftAvatar() -> {
                    visible(true)
                    // An avatarSize of 1 selects size_25, and any other value selects size_24.
                    if (model.avatarSize == 1) {
                        updateDimensionsRes(R.dimen.size_25, R.dimen.size_25)
                    } else {
                        updateDimensionsRes(R.dimen.size_24, R.dimen.size_24)
                    }

                    setDisableCircularTransformation(model.disableAvatarCircleTransformation)
                    load(model.leftAvatarUrl)
                }
                else -> {
                    visible(false)
                }
            }
        }

        if (model.hasTitle()) {
            binding.titleText.apply {
                setText(model.title)
                maxLines = model.titleMaxLines
                gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
            }
        }

        binding.subtitleText.apply {
            if (model.hasSubtitle()) {
                visible(true)
                gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
                setText(model.subtitle)
                maxLines = model.subtitleMaxLines
            } else {
                visible(false)
            }
        }

        // Uses the same condition as the right icon's visibility just below, so the text ends at
        // the icon only while the icon is actually shown.
        binding.root.updateConstraints {
            endToStartOfOrPlaceAtEnd(R.id.right_icon, model.hasRightIcon() && model.isEnabled())
        }

        binding.rightIcon.apply {
            visible(model.hasRightIcon() && model.isEnabled())

            // The image is set even while the row is disabled, so onEnableChanged can show the
            // icon later without repopulating.
            if (model.hasRightIcon()) {
                setImageResource(model.rightIconResId)
                if (model.paintRightIcon) {
                    paintDrawable(model.rightIconColor)
                }
            }
        }
    }

    override fun onRenderLayout() {
        // Either size_60 or no minimum height at all, as chosen by model.hasMinHeight.
        binding.root.setMinHeight(
            if (model.hasMinHeight)
                resolveDimen(R.dimen.size_60)
            else
                0
        )

        if (model.hasLeftAvatar()) {
            RemoteAsset.preloadImage(model.leftAvatarUrl)
        }

        val isDark = style == Style.DARK

        // The dark style always uses text__item_label. Otherwise ifDarkLight picks between
        // tone_grey_900 and semantic_fallback.
        binding.titleText.setTextColorRes(if (isDark)
            R.color.text__item_label
        else
            ifDarkLight(R.color.tone_grey_900, R.color.semantic_fallback))

        binding.rightIcon.paint(ifDarkLight(R.color.icon__secondary, R.color.semantic_fallback))
    }

    // The title and subtitle end at the start of [viewId] when [condition] holds, else at the
    // parent's end.
    private fun ConstraintSet.endToStartOfOrPlaceAtEnd(viewId: Int, condition: Boolean) {
        for (textId in intArrayOf(R.id.title_text, R.id.subtitle_text)) {
            if (condition) connect(textId, ConstraintSet.END, viewId, ConstraintSet.START)
            else connect(textId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
    }

    /* Public Methods */

    fun setStyle(@Style style: Int): LinkComponent = apply {
        // Only stores the value, and the colors change at the next onRenderLayout.
        this.style = style
    }

    override fun onEnableChanged(enabled: Boolean) {
        binding.rightIcon.visible(enabled)
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        // A spinnerAlignment of 0 counts as left, and any other value counts as right.
        val isLeft = model.spinnerAlignment == 0

        // Constraints change only when the spinner turns on. With a right spinner the text then
        // ends at the spinner; with a left spinner it follows the right-icon rule from
        // onPopulateView. Turning the spinner off leaves the constraints as they are.
        if (busy) {
            binding.root.updateConstraints {
                if (isLeft) endToStartOfOrPlaceAtEnd(R.id.right_icon, model.hasRightIcon() && model.isEnabled())
                else endToStartOfOrPlaceAtEnd(R.id.spinner, true)
            }
        }
        binding.spinner.visible(busy)

        if (isLeft) {
            // When busy ends, the left image comes back only if the model has a left icon, so a
            // row showing only an avatar stays hidden.
            binding.leftImage.hidden(busy || !model.hasLeftIcon())
        } else {
            binding.rightIcon.hidden(busy || !model.hasRightIcon() || !model.isEnabled())
        }
    }

    /* Setters */

    override fun setHorizontalAlignment(@HorizontalAlignmentStyle horizontalAlignment: Int): LinkComponent = apply {
        this.horizontalAlignment = horizontalAlignment
    }

    /* Inner Classes */

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Style.LIGHT, Style.DARK)
    annotation class Style {
        companion object {
            const val LIGHT: Int = 0
            const val DARK: Int = 1
        }
    }

    /* Bindings */

    internal val binding by AutoComponentViewBinding(this) { ComponentLinkBinding.bind(it) }
}
