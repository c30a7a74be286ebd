/*
 * Shows a progress bar driven by a ProgressBarModel and keeps it in step with model changes.
 * onRenderLayout applies the colors. onPopulateView and CURRENT_PROGRESS_PROPERTY changes push the
 * progress value. TICK_HANDLER_PROPERTY changes rebuild a repeating handler. That handler exists
 * only while the view is attached: attaching builds it, and detaching clears its callbacks and
 * drops it.
 */
package com.syrino.android.features.media.progress

import android.content.res.ColorStateList
import android.os.Handler
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class ProgressBarComponent(
  model: ProgressBarModel
)
  : BaseComponent<ProgressBarComponent, ProgressBarModel>(model)
{
  private val progressBarBinding by AutoComponentViewBinding(this, ComponentProgressBarBinding::bind)
  private var progressHandler: Handler? = null

  /**
   * Swaps any current handler for one built from the model's (interval, action) pair; a null pair
   * just stops the old one. It returns early without a root view, so a change made before attach
   * is picked up by onComponentViewAttached.
   */
  private fun refreshTickHandler()
  {
    if (!hasRootView()) return

    val tickHandler = model.tickHandler
    val handler = tickHandler
      ?.let { (interval, action) ->
        AppUtil.getRepeatingHandler(interval, action)
      }

    // The old handler's queued callbacks are removed before it is replaced, so its ticks do not
    // keep running next to the new handler's.
    progressHandler?.removeCallbacksAndMessages(null)
    progressHandler = handler
  }

  override fun onComponentViewAttached()
  {
    super.onComponentViewAttached()
    refreshTickHandler()
  }

  override fun onComponentViewDetached()
  {
    progressHandler?.removeCallbacksAndMessages(null)
    progressHandler = null
    super.onComponentViewDetached()
  }

  override fun getLayoutResource(): Int = R.layout.component_progress_bar

  override fun onInitializeLayout(view: View)
  {
    // Nothing to initialize
  }

  override fun onRenderLayout()
  {
    val progressBar = progressBarBinding.progressBar

    // With no background color, the default drawable replaces the whole progress drawable instead
    // of tinting its background; progressColor is tinted in both cases.
    if (model.hasBackgroundColor) {
      val color = model.backgroundColor
      progressBar.progressBackgroundTintList = ColorStateList.valueOf(color.get(progressBar))
    } else {
      progressBar.progressDrawable = progressBar.resolveDrawable(R.drawable.dfl_progress_bar)
    }

    val color = model.progressColor
    progressBar.progressTintList = ColorStateList.valueOf(color.get(progressBar))
  }

  override fun onPopulateView()
  {
    if (hasRootView()) progressBarBinding.progressBar.setProgress(model.currentProgress)
  }

  override fun onPropertyChanged(property: String)
  {
    when (property) {
      ProgressBarModel.TICK_HANDLER_PROPERTY -> {
        refreshTickHandler()
      }
      ProgressBarModel.CURRENT_PROGRESS_PROPERTY -> {
        // The binding is only read when a root view exists, so progress set while detached shows
        // on the next onPopulateView.
        if (hasRootView()) progressBarBinding.progressBar.setProgress(model.currentProgress)
      }
      else -> super.onPropertyChanged(property)
    }
  }
}
