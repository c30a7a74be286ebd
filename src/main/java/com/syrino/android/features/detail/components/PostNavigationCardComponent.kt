/*
 * Draws a PostNavigationCardModel as a rounded card through a view binding. onRenderLayout sets
 * the background, text colours and right-hand icon from the model's style, picking a value for the
 * dark or the light theme. onPopulateView then shows either a message-only layout or the title and
 * subtitle layout. onShowSpinner swaps the right-hand icon for a spinner while busy.
 */
package com.syrino.android.features.detail.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.visible
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PostNavigationCardComponent(
  model: PostNavigationCardModel
) : BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>(model) {

  /**
   * Every view lookup below goes through this binding of the component's layout.
   */
  val b by AutoComponentViewBinding(
    this,
    ComponentPostNavigationCardBinding::bind
  )

  /** The model as its own type, for Java callers. */
  val cardModel: PostNavigationCardModel
    get() = model

  override fun getLayoutResource() = R.layout.component_post_navigation_card

  override fun onInitializeLayout(view: View) {}

  override fun onRenderLayout() {
    val view = rootView
    view.setBackgroundResource(R.drawable.rounded_4)

    // Every style gets the hairline outline: the assist colour in the dark theme and the divider
    // colour in the light theme.
    view.paintBackgroundStroke(
      R.dimen.hairline_width,
      ifDarkLight(R.color.assist, R.color.divider)
    )

    // Each branch sets only the views it touches; LAST leaves the title, subtitle, next label and
    // right icon as they were.
    when(model.style) {
      PostNavigationCardStyle.UNLOCKED -> {
        view.paintBackground(ifDarkLight(R.color.background_night, R.color.divider))
        b.messageLabel.setTextColorRes(ifDarkLight(R.color.text, R.color.divider))
        b.nextLabel.setTextColorRes(ifDarkLight(R.color.primary, R.color.divider))
        b.postTitle.setTextColorRes(ifDarkLight(R.color.text, R.color.divider))
        b.subtitle.setTextColorRes(ifDarkLight(R.color.text_secondary, R.color.divider))
        b.rightIconImageview.setImageResource(R.drawable.ic_chevron_right)
      }
      PostNavigationCardStyle.LOCKED -> {
        view.paintBackground(ifDarkLight(R.color.background_night, R.color.divider))
        // LOCKED builds its colours as MNColor values dimmed with toDisabledColor, except the
        // subtitle, which uses the same resources as UNLOCKED.
        b.messageLabel.setTextColor(ifDarkLight(MNColor.fromColorRes(R.color.primary), MNColor.semantic_placeholder).toDisabledColor())
        b.nextLabel.setTextColor(ifDarkLight(MNColor.fromColorRes(R.color.primary), MNColor.semantic_placeholder).toDisabledColor())
        b.postTitle.setTextColor(ifDarkLight(MNColor.fromColorRes(R.color.text), MNColor.semantic_placeholder).toDisabledColor())
        b.subtitle.setTextColorRes(ifDarkLight(R.color.text_secondary, R.color.divider))
        b.rightIconImageview.setImageResource(R.drawable.ic_locked)
      }
      PostNavigationCardStyle.LAST -> {
        // LAST uses one background colour for both themes, unlike the other styles.
        view.paintBackground(R.color.background_grey2)
        b.messageLabel.setTextColorRes(ifDarkLight(R.color.text_secondary, R.color.divider))
        b.messageIconImageview.setImageResource(R.drawable.ic_congratulations)
      }
    }
  }

  override fun onPopulateView() {
    // A non-blank message takes priority and hides the title, subtitle and icon layouts and the
    // right icon, so only the message shows.
    if (model.hasMessage()) {
      b.rightIconImageview.gone()
      b.textLayout.gone()
      b.iconLayout.gone()
      b.messageLayout.visible()
      b.messageLabel.setText(model.message)
    } else {
      b.messageLayout.gone()
      b.rightIconImageview.visible()
      b.textLayout.visible()
      b.iconLayout.visible()
      with(b.postTitle) {
        visible(model.hasPostTitle())
        // The title is set as HTML and the subtitle as plain text; each view is hidden when its
        // text is blank.
        if (model.hasPostTitle()) setTextAsHtml(model.postTitle)
      }
      with(b.subtitle) {
        visible(model.hasSubtitle())
        if (model.hasSubtitle()) setText(model.subtitle)
      }
    }
  }

  /**
   * The base class handles the busy state first, then the spinner takes the place of the chevron
   * or lock icon.
   */
  override fun onShowSpinner(busy: Boolean) {
    super.onShowSpinner(busy)
    b.spinner.visible(busy)
    b.rightIconImageview.visible(!busy)
  }
}
