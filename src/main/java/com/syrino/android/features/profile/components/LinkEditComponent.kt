/*
 * Shows an editable link field with a favicon, an error line and a spinner, all driven by a
 * LinkEditModel. When the user edits the text, a text watcher clears any resolved link or error
 * and marks the model dirty. When the view is populated, it shows either the error icon, the
 * resolved favicon or a placeholder. It then writes the resolved URL back into the input with
 * model events suspended, so the watcher does not undo that state. The border colour depends on
 * focus first, then on the error flag.
 */
package com.syrino.android.features.profile.components

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Stroke
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class LinkEditComponent(model: LinkEditModel) :
    BaseComponent<LinkEditComponent, LinkEditModel>(model) {

  val binding: ComponentLinkEditBinding by AutoComponentViewBinding(this) { ComponentLinkEditBinding.bind(it) }

  override fun getLayoutResource(): Int = R.layout.component_link_edit

  //region Properties
  val isFaviconVisible: Boolean
    get() = !model.isBusy() && (model.hasError || model.hasResolvedLink)
  //endregion

  //region Getters
  fun getInputText(): String {
    return binding.input.getTrimmedText()
  }
  //endregion

  //region Initialize
  override fun onInitializeLayout(view: View) = binding.input.run {
    addTextChangedListener(
        object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
      // Once a link has been resolved or has failed, the first edit clears both and marks the
      // model dirty, so a stale favicon or error is not shown for new text. Text set while events
      // are suspended is skipped.
      override fun afterTextChanged(s: Editable?) {
        if (!model.areEventsSuspended()) {
          if (model.hasError || model.hasResolvedLink) {
            model.hasError = false
            model.resolvedLink = EmbeddedLinkData()
            model.markDirty()
          }
        }
      }
    })

    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      model.onEditorFocusListener?.accept(hasFocus)
    }
    setOnEditorActionListener { _, actionId, _ ->
      model.onEditorActionListener?.accept(actionId)
      // Returning false does not consume the action, so the editor's default handling still runs
      // after the listener is told.
      false
    }
  }
  //endregion

  //region Render
  override fun onPopulateView() {
    // The favicon is hidden while the model is busy, and when there is neither an error nor a
    // resolved link.
    if (!isFaviconVisible) {
      binding.favicon.gone()
    } else {
      if (model.hasError) {
        binding.favicon.visible()
        binding.favicon.setImageResource(R.drawable.ic_link_unavailable_jelly)
        ColorPainter.paint(binding.favicon, R.color.light_error.ifDarkLight(R.color.dark_error))
      } else if (model.hasResolvedLink) {
        binding.favicon.visible()
        binding.favicon.clearColorFilter()

        // A blank favicon URL falls back to a solid circle tinted with the placeholder colour.
        if (!model.resolvedLink.faviconUrl.isBlank()) {
          binding.favicon.load(model.resolvedLink.faviconUrl)
        } else {
          binding.favicon.setImageResource(R.drawable.shape_circle_solid)
          ColorPainter.paint(binding.favicon, R.color.light_photoplaceholder.ifDarkLight(R.color.dark_photoplaceholder))
        }
      }
    }

    if (model.hasResolvedLink) {
      // Suspending events around setText stops the watcher from treating this programmatic text as
      // a user edit. Otherwise it would clear the resolved link that was just shown.
      model.suspendEvents()
      binding.input.setText(model.resolvedLink.url)
      model.resumeEvents()
    }

    // The error text is hidden while busy or when there is no error.
    binding.errorText.hidden(!(!model.isBusy() && model.hasError))
  }

  override fun onRenderLayout() {
    ColorPainter.paintBackgroundStroke(
        binding.inputLayout,
        Stroke.createDefaultWidth(when {
          binding.input.hasFocus() -> themeContext.buttonColor.ifDarkLight(themeContext.borderActiveColor)
          model.hasError -> MNColor.color_14.ifDarkLight(MNColor.borderWarningColor)
          else -> MNColor.white.ifDarkLight(MNColor.borderColor)
        }))
  }
  //endregion

  //region Event handlers
  override fun onShowSpinner(shouldShow: Boolean) = binding.run {
    // While busy, isFaviconVisible is false, so the spinner takes the favicon's place.
    favicon.visible(isFaviconVisible)
    spinner.visible(shouldShow)
  }
  //endregion

  //region Helpers
  override fun requestFocus(): LinkEditComponent = binding.run {
    input.requestFocus()
    AppUtil.showKeyboard(input)
    this@LinkEditComponent
  }
  //endregion
}
