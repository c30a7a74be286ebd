/*
 * Draws a row with an optional image, a title, a subtitle, a progress bar, a right icon or
 * spinner, and a more-menu button. What appears comes from two things together: the
 * ProgressButtonModel's values and a private style number that is one of REGULAR, COMPLETE or
 * NO_CONTENT. onPopulateView fills in content and sets which parts are visible, and onRenderLayout
 * sets the text look and spacing for the style. setStyle stores a new style and redraws through
 * renderAndPopulate only when asked to. Each populate rebuilds the action list, and the more
 * button opens a dialog of those actions; the reset action asks for confirmation before it runs
 * the model's handler.
 */
package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.extensions.*
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

class ProgressButtonComponent(model: ProgressButtonModel) :
    BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {

    private val b by AutoComponentViewBinding(this) { ComponentProgressButtonBinding.bind(rootView) }
    private val cornerRadius: Float by lazy { 8.dp.toFloat() }
    /**
     * Taken off both the outer and the inner dimension before each is halved into padding for the
     * COMPLETE check icon.
     */
    private val insetSize: Int by lazy { 16.dp.toInt() }
    /**
     * Holds one of the Style constants and changes only through setStyle.
     */
    private var style = Style.REGULAR
    /**
     * Rebuilt on every populate and read by showDialog when the button is tapped, so the dialog
     * always lists the latest actions.
     */
    var actions = emptyList<ActionWithTitle>()

    override fun getLayoutResource() = R.layout.component_progress_button

    override fun onInitializeLayout(view: View) {
        // The listener is set once, but showDialog reads actions at click time, so it never holds
        // an old list.
        b.moreMenuButton.setOnClickListener { showDialog() }
    }

    override fun onPopulateView() {
        // COMPLETE shows the image area even without a URL, because it draws a check instead. For
        // example, REGULAR with a blank imageUrl hides the area, while COMPLETE with a blank
        // imageUrl shows it with the check.
        if (style == Style.NO_CONTENT || (!model.hasImage() && style != Style.COMPLETE)) {
            b.imageLayout.visible(false)
        } else {
            b.imageLayout.visible()
            // Hidden first because only the non-COMPLETE branch shows it again, according to
            // hasVideoIcon.
            b.playIcon.gone()
            b.progressButtonImage.visible()

            if (style == Style.COMPLETE) {
                b.imageLayout.setBackgroundResource(R.drawable.background_round_faq_complete)
                b.progressButtonImage.setImageResource(R.drawable.ic_check_white_18dp)

                // Center the check icon inside the image area
                var padding = resolveDimen(R.dimen.progress_button_outer_size) - insetSize
                // Each padding is the dimension minus the inset, halved, giving equal space on
                // both sides. For example, a 48 px outer size with a 16 px inset gives 16 px left
                // and right.
                val horizontalPadding = padding / 2
                padding = resolveDimen(R.dimen.progress_button_inner_size) - insetSize
                val verticalPadding = padding / 2

                b.progressButtonImage.alterPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

                b.progressButtonImage.paint(ifDarkLight<Int>(R.color.grey_4_dark, R.color.grey_1))
            } else {
                // The background, tint and padding are cleared because an earlier COMPLETE render
                // of the same view may have set them.
                b.imageLayout.background = null
                b.progressButtonImage.removePaint()
                b.progressButtonImage.removePadding()
                b.progressButtonImage.load(model.imageUrl)
                b.playIcon.visible(model.hasVideoIcon)
            }

            // Only the left corners can be rounded. Bottom-left is square exactly when the
            // progress bar is shown, because this branch never runs for NO_CONTENT and the bar
            // shows only in REGULAR.
            b.progressButtonImage.setCornerRadius(
                topLeft = cornerRadius,
                topRight = 0f,
                bottomLeft = when {
                    model.hasProgress() && style != Style.COMPLETE -> 0f
                    else -> cornerRadius
                },
                bottomRight = 0f
            )
        }

        b.titleTextview.setText(model.title)

        // COMPLETE hides the subtitle even when the model has one.
        if (model.hasSubTitle() && style != Style.COMPLETE) {
            b.subtitleTextview.visible(true)
            b.subtitleTextview.setTextAsHtml(model.subTitle)
        } else {
            b.subtitleTextview.visible(false)
        }

        // The bar needs REGULAR style and hasProgress. For example, a progress of 0 hides it even
        // when shouldShowProgressBar is true.
        if (model.hasProgress() && style == Style.REGULAR) {
            b.progressBar.visible(true)
            b.progressBar.progress = model.progress
        } else {
            b.progressBar.visible(false)
        }

        if (model.hasRightIcon() && style != Style.NO_CONTENT) {
            b.iconSpinnerLayout.visible(true)
            b.rightIconImageview.visible(true)
            b.rightIconImageview.setImageResource(model.rightIconResId)
        } else {
            // With no right icon, the icon/spinner container stays visible only while the model
            // reports busy, so the spinner inside it can show.
            b.iconSpinnerLayout.visible(model.isBusy())
            b.rightIconImageview.visible(false)
        }

        // The list holds at most one entry. The reset entry is added only when the model has both
        // shouldShowProgressBar and isResetProgressOn, and hasProgress() is passed as its third
        // argument.
        actions = listOfNotNull(
            ActionWithTitle(MNString.fromStringRes(R.string.reset_progress), { resetProgress() }, model.hasProgress())
                .takeIf { model.shouldShowProgressBar && model.isResetProgressOn }
        )
        // With no actions there is nothing to show, so the menu button is hidden.
        b.moreMenuButton.visible(actions.isNotEmpty())
    }

    override fun onRenderLayout() {
        // Gravity, the centring rule and the spacing are set back first because NO_CONTENT
        // changes them and the view may be rendered again with another style.
        b.titleTextview.gravity = Gravity.LEFT
        b.subtitleTextview.gravity = Gravity.LEFT
        b.textLayout.removeRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)
        b.progressButtonComponent.setHorizontalPaddingRes(R.dimen.dimen_0dp)
        b.progressButtonComponent.setHorizontalMarginRes(R.dimen.dimen_0dp)
        b.progressButtonComponent.setVerticalPaddingRes(R.dimen.dimen_0dp)
        b.titleTextview.setMarginsRes(bottom = R.dimen.dimen_0dp)

        when (style) {
            Style.REGULAR -> {
                rootView.paintBackground(ifDarkLight<Int>(R.color.grey_4_dark, R.color.gray_7))
                b.titleTextview.setTextAppearance(R.style.Bold)
                b.titleTextview.setTextColor(ifDarkLight<MNColor>(MNColor.grey_4, MNColor.textTertiaryColor))
                b.titleTextview.isAllCaps = true
                b.subtitleTextview.setTextAppearance(R.style.Body2)
                b.subtitleTextview.setTextColor(ifDarkLight<MNColor>(MNColor.grey_1, MNColor.textPrimaryColor))
                b.subtitleTextview.isAllCaps = false
            }
            Style.COMPLETE -> {
                rootView.paintBackground(ifDarkLight<Int>(R.color.grey_4_dark, R.color.gray_7))
                b.titleTextview.setTextAppearance(R.style.Body1)
                b.titleTextview.setTextColor(ifDarkLight<MNColor>(MNColor.grey_1, MNColor.textPrimaryColor))
                b.titleTextview.isAllCaps = false
                b.subtitleTextview.setTextAppearance(R.style.Body2)
                b.subtitleTextview.setTextColor(ifDarkLight<MNColor>(MNColor.grey_4, MNColor.textTertiaryColor))
                b.subtitleTextview.isAllCaps = false
            }
            Style.NO_CONTENT -> {
                rootView.paintBackground(ifDarkLight<Int>(R.color.grey_4_dark, R.color.gray_7))
                // NO_CONTENT centres the text block and swaps the outer spacing; the resets at the
                // top undo them for the other styles.
                b.textLayout.addRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)
                b.progressButtonComponent.setHorizontalPaddingRes(R.dimen.dimen_16dp)
                b.progressButtonComponent.setHorizontalMarginRes(R.dimen.standard_module_indentation)
                b.progressButtonComponent.setVerticalPaddingRes(R.dimen.dimen_8dp)
                b.progressButtonComponent.setVerticalMarginRes(R.dimen.dimen_0dp)

                // Column alignment
                b.titleTextview.gravity = Gravity.CENTER
                b.titleTextview.setTextAppearance(R.style.Body1)
                b.titleTextview.setTextColor(ifDarkLight<MNColor>(MNColor.grey_1, MNColor.textPrimaryColor))
                b.titleTextview.setMarginsRes(bottom = R.dimen.dimen_2dp)
                b.titleTextview.isAllCaps = false
                b.subtitleTextview.gravity = Gravity.CENTER
                b.subtitleTextview.setTextAppearance(R.style.Footnote)
                b.subtitleTextview.setTextColor(ifDarkLight<MNColor>(MNColor.grey_2, MNColor.textSecondaryColor))
                b.subtitleTextview.isAllCaps = false
            }
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)

        // Busy forces the container visible. Not busy leaves the container's visibility as it is
        // and hides only the spinner.
        if (busy) b.iconSpinnerLayout.visible()
        b.spinner.visible(busy)

        // The right icon comes back after a busy period under the same rule as in onPopulateView.
        b.rightIconImageview.visible(!busy && model.hasRightIcon() && style != Style.NO_CONTENT)
    }

    @JvmOverloads
    fun setStyle(@Style style: Int, rerender: Boolean = false) = apply {
        this.style = style
        if (rerender) renderAndPopulate()
    }

    companion object {
        @IntDef(Style.REGULAR, Style.COMPLETE, Style.NO_CONTENT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Style {
            companion object {
                const val REGULAR = 0
                const val COMPLETE = 1
                const val NO_CONTENT = 2
            }
        }
    }

    //region Action
    private fun showDialog() {
        // A new dialog is built on each tap, with its actions added in list order.
        SmallDialogBuilder(SmallDialog()).apply {
            withTitle(MNStrings.getString(R.string.actions))
            actions.forEach { addAction(it) }
        }.show()
    }

    private fun resetProgress() {
        // The handler runs only when the user confirms, and a null handler makes confirming do
        // nothing.
        MNDialog.confirm(
            title = model.resetProgressDialogTitle.get(this),
            desc = model.resetProgressDialogMessage.get(this),
            confirmButtonText = MNStrings.getString(R.string.reset),
            onConfirm = {
                model.onResetProgressHandler?.run()
            }
        )
    }
    //endregion
}
