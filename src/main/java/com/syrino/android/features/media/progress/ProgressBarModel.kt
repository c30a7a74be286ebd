/*
 * Holds the state a ProgressBarComponent shows. Setting tickHandler or currentProgress calls
 * markPropertyChanged with the matching constant, which the component's onPropertyChanged switches
 * on. The colors have plain setters and are read only when the layout renders.
 */
package com.syrino.android.features.media.progress

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class ProgressBarModel
  : BaseComponentModel<ProgressBarComponent>()
{
  companion object
  {
    const val TICK_HANDLER_PROPERTY = "tick_handler"
    const val CURRENT_PROGRESS_PROPERTY = "current_progress"
  }

  var tickHandler: Pair<Long, MNAction>? = null
    set(value) {
      field = value
      markPropertyChanged(TICK_HANDLER_PROPERTY)
    }

  var backgroundColor: MNColor = MNColor.EMPTY

  val hasBackgroundColor: Boolean
    get() = backgroundColor.isNotEmpty()

  var progressColor: MNColor = ifDarkLight(MNColor.color_26, MNColor.semantic_placeholder)

  // Starts at -1 until a value is set.
  var currentProgress = -1
    set(newProgress) {
      field = newProgress
      markPropertyChanged(CURRENT_PROGRESS_PROPERTY)
    }
}
