/*
 * Drives a collapsing header whose buttons, badges, background image, avatar, titles and context
 * text are filled from a DynamicTitleHeaderModel. onInitializeLayout wires click handling and
 * defers one post to the app bar. onPopulateView shows, hides and fills each child from the
 * model's has-checks. onRenderLayout applies the corner and background styles held in fields. The
 * chainable setters only store values, so styles take effect when onRenderLayout next runs.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import runnables.ImageLoadRunnable
import titleheader.HeaderBackClickHandler
import titleheader.HeaderClickListener
import titleheader.HeaderViewBinder
import viewbinding.ViewBindingProvider

class DynamicTitleHeaderComponent(model : DynamicTitleHeaderModel) :
    BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderModel>(model)
{
    override fun getLayoutResource() = R.layout.component_dynamic_title_header
    internal val binding : ComponentDynamicTitleHeaderBinding by AutoComponentViewBinding(this, ViewBindingProvider(this, 5))
    /**
     * Both default button handlers are HeaderBackClickHandler instances on the same model,
     * differing only in their integer argument. The setters below replace them.
     */
    var leftButtonClickListener : MNConsumer<DynamicTitleHeaderComponent> =
        HeaderBackClickHandler(model, 0)
    var rightButtonClickListener : MNConsumer<DynamicTitleHeaderComponent> =
        HeaderBackClickHandler(model, 1)
    /**
     * Read only in onRenderLayout. TRANSPARENT removes the app bar background, and WHITE paints it
     * with mnWhite.
     */
    private var backgroundStyle : BackgroundStyle = BackgroundStyle.TRANSPARENT
    /**
     * 0 selects the rounded-top bar drawable and 1 the fully rounded one. Any other value leaves
     * barLayout's background untouched.
     */
    internal var cornerStyle : Int = 0
    /**
     * Both of these fields start null and are set only through their setters.
     */
    internal var tagClickListener : MNConsumer<DynamicTitleHeaderComponent>? = null
    internal var imageClickListener : MNConsumer<DynamicTitleHeaderComponent>? = null

    enum class BackgroundStyle {
        TRANSPARENT,
        WHITE,
    }

    override fun onInitializeLayout(view : View) {
        // The root view's own click listener is removed, so only the child views wired below react
        // to taps.
        detachRootViewClickListener()
        binding.run {
            leftButton.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 3))
            rightButton.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 0))
            backgroundImage.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 1))
            bottomBadge.setOnClickListener(HeaderClickListener(this@DynamicTitleHeaderComponent, 2))

            // Posting defers this work until appBarLayout has been attached and is processing its
            // message queue, instead of running it synchronously during initialization.
            appBarLayout.post(ImageLoadRunnable(appBarLayout, this@DynamicTitleHeaderComponent, 20))
            avatar.alpha = 0.99f
        }
    }

    override fun onPopulateView() {
        binding.run {
            leftButton.apply {
                // A missing icon makes the button invisible rather than gone, so it keeps its
                // space in the layout.
                if (model.hasLeftIcon()) {
                    visible()
                    setImageResource(model.leftIconResId)
                    ColorPainter.paintColor(binding.leftButton, themeContext.textOnHeaderColor)
                } else {
                    invisible()
                }
            }

            bottomBadge.toggleVisibilityWithAction(model.hasBottomBadge(), HeaderViewBinder(this@DynamicTitleHeaderComponent, 0))

            // The top badge is suppressed whenever a right icon exists, even if the model has a
            // top badge.
            topBadge.toggleVisibilityWithAction(model.hasTopBadge() && !model.hasRightIcon(), HeaderViewBinder(this@DynamicTitleHeaderComponent, 1))

            rightButton.apply {
                if (model.hasRightIcon()) {
                    visible()
                    setImageResource(model.rightIconResId)
                    ColorPainter.paintColor(binding.rightButton, themeContext.textOnHeaderColor)
                } else {
                    invisible()
                }
            }

            // Without an image URL nothing is loaded, so a previously loaded background image
            // stays in place.
            if (model.hasImageUrl()) {
                backgroundImage.load(model.imageUrl)
            }

            playButton.visible(model.hasPlayIcon())

            avatar.toggleVisibilityWithAction(model.hasAvatarUrl(), HeaderViewBinder(this@DynamicTitleHeaderComponent, 2))

            divider.setBackgroundColor(themeContext.headerColor)

            // headerColor is resolved against this component, so the collapsed scrim matches the
            // divider's header color.
            collapsingToolbarLayout.setContentScrimColor(themeContext.headerColor.get(this@DynamicTitleHeaderComponent))

            // Collapsed and expanded titles share the hasTitle check and are always shown or
            // hidden together.
            title.toggleVisibilityWithAction(model.hasTitle(), HeaderViewBinder(this@DynamicTitleHeaderComponent, 3))
            expandedTitle.toggleVisibilityWithAction(model.hasTitle(), HeaderViewBinder(this@DynamicTitleHeaderComponent, 4))

            expandedContext.toggleVisibilityWithAction(model.hasContext(), HeaderViewBinder(this@DynamicTitleHeaderComponent, 5))
        }
    }

    override fun onRenderLayout() {
        binding.run {
            // This is an exhaustive when over the enum. Adding a BackgroundStyle requires a new
            // branch here.
            when (cornerStyle) {
                0 -> barLayout.setBackgroundResource(R.drawable.bg_header_bar_rounded_top)
                1 -> barLayout.setBackgroundResource(R.drawable.bg_header_bar_rounded_all)
            }

            when (backgroundStyle) {
                BackgroundStyle.WHITE -> {
                    appBarLayout.setBackgroundColor(resolveColor(R.color.mnWhite))
                }
                BackgroundStyle.TRANSPARENT -> {
                    appBarLayout.background = null
                }
            }
        }
    }

    //region Setters

    fun setBackgroundStyle(style : BackgroundStyle) = apply {
        backgroundStyle = style
    }

    fun setCornerStyle(style : Int) = apply {
        cornerStyle = style
    }

    fun setImageClickListener(listener : MNConsumer<DynamicTitleHeaderComponent>) = apply {
        imageClickListener = listener
    }

    fun setLeftButtonOnClickListener(listener : MNConsumer<DynamicTitleHeaderComponent>) = apply {
        leftButtonClickListener = listener
    }

    fun setRightButtonOnClickListener(listener : MNConsumer<DynamicTitleHeaderComponent>) = apply {
        rightButtonClickListener = listener
    }

    fun setTagClickListener(listener : MNConsumer<DynamicTitleHeaderComponent>) = apply {
        tagClickListener = listener
    }

    //endregion

    companion object
}
