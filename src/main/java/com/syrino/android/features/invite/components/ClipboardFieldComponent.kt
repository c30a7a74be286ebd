/*
 * Shows a piece of text next to a copy button. A tap anywhere on the root view copies the text to
 * the system clipboard, shows a toast and then runs the model's onAfterCopied callback. Rendering
 * tints the field background and fills a gradient overlay from transparent black to the same field
 * color. It also styles the text and the button from componentStyle, resolving the theme-dependent
 * colors against themeContext.
 */
package com.syrino.android.features.invite.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ClipboardFieldComponent(model: ClipboardFieldModel) :
  BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {

  override fun getLayoutResource(): Int = R.layout.component_clipboard_field

  private val binding by AutoComponentViewBinding(this) { ComponentClipboardFieldBinding.bind(rootView) }

  override fun onInitializeLayout(view: View) {
    // The root's existing click listener is removed first, so a tap only copies.
    detachRootViewClickListener()
    rootView.setOnClickListener { performCopyAction() }
  }

  override fun onPopulateView() {
  }

  override fun onRenderLayout() {
    val fieldBackground = binding.root.background
    // The gradient's end color below uses the same fieldBackgroundColor, so the overlay blends
    // into the field.
    fieldBackground.paintColor(viewContext, model.fieldBackgroundColor)

    // The cast throws ClassCastException if the layout gives this view a background of any other
    // drawable type.
    val gradient = binding.gradientEffectView.background as GradientDrawable
    gradient.setColors(
      intArrayOf(
        MNColor.black_alpha0.get(this),
        model.fieldBackgroundColor.get(this)
      )
    )

    val field = binding.textToCopy
    field.text = model.textToCopy
    field.setTextColor(model.componentStyle.computeTextColor(themeContext).get(viewContext))

    val button = binding.clipboardButton
    button.setText(model.componentStyle.copyButtonText)
    // A null icon leaves the button's current icon unchanged.
    model.componentStyle.copyButtonIcon?.let {
      button.setIcon(it)
    }
    button.setTextStyle(R.style.TextAppearance_App_Style4_Bold)
    button.setOverrideTextColor(model.componentStyle.computeCopyButtonTextColor(themeContext))
    button.setIconColor(model.componentStyle.computeCopyButtonIconColor(themeContext))
  }

  private fun performCopyAction() {
    // With empty text nothing is copied, no toast appears and onAfterCopied isn't run.
    if (model.textToCopy.isEmpty()) return

    // Store in the Clipboard.
    val clipboard = viewContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The first argument is the clip's label; only the second is the copied content.
    val clip = ClipData.newPlainText("text:to:copy", model.textToCopy)
    clipboard.setPrimaryClip(clip)

    Toast.makeText(viewContext, model.componentStyle.successMessage.get(viewContext), Toast.LENGTH_LONG).show()

    // Execute the callback.
    model.onAfterCopied.run()
  }
}
