package com.syrino.android.features.course.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.course.services.CourseProgressService
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the table-of-contents display state; each setter goes through applyChange and progress
 * reset runs on the given scope.
 */
class TableOfContentsModel(
  private val courseProgressService: CourseProgressService,
  private val scope: CoroutineScope,
) : BaseComponentModel<TableOfContentsModel>() {

  var showSeeMore = false
    private set

  var itemCount = 0
    internal set

  /**
   * When true, the view is expected to recalculate its height rather than reuse a previous
   * measurement.
   */
  var forceHeightRecalculation = false
    private set

  var onResetContentHandler: MNAction? = null
    private set

  var onResetContentErrorHandler: MNConsumer<CommandError>? = null
    private set

  var showCurrentProgress = true
    private set

  var useSwipeRefreshLayout: Boolean = true
    private set

  fun setForceHeightRecalculation(forceHeightRecalculation: Boolean) = applyChange {
    this.forceHeightRecalculation = forceHeightRecalculation
  }

  fun setItemCount(itemCount: Int) = applyChange {
    this.itemCount = itemCount
  }

  fun setOnResetContentErrorHandler(onResetContentErrorHandler: MNConsumer<CommandError>) = applyChange {
    this.onResetContentErrorHandler = onResetContentErrorHandler
  }

  fun setOnResetContentHandler(onResetContentHandler: MNAction) = applyChange {
    this.onResetContentHandler = onResetContentHandler
  }

  fun setShowCurrentProgress(show: Boolean) = applyChange {
    this.showCurrentProgress = show
  }

  fun setShowSeeMore(showSeeMore: Boolean) = applyChange {
    this.showSeeMore = showSeeMore
  }

  fun setSwipeToRefreshEnabled(enabled: Boolean) = applyChange {
    this.useSwipeRefreshLayout = enabled
  }

  fun deleteCourseProgress(courseId: Long) {
    // Marked busy before the launch so the UI shows the pending state at once; the launched work
    // is cancelled with scope. Once the server answers, the model is idle again and the reset or
    // error handler is told.
    markBusy()
    scope.launch {
      val result = courseProgressService.deleteProgress(courseId)
      markIdle()
      when (result) {
        is SimpleResult.Success -> onResetContentHandler?.run()
        is SimpleResult.Failure -> onResetContentErrorHandler?.accept(result.error)
      }
    }
  }

  /**
   * Runs one setter's change and hands the model back, so setters can be chained.
   */
  private inline fun applyChange(change: () -> Unit): TableOfContentsModel = apply { change() }
}
