/*
 * Holds the mutable state that TableOfContentItemComponent reads to draw one table-of-contents
 * row: the title, progress flags, optional icons, the thumbnail, the preview badge, the row type
 * and the border shape. The status icon helpers set statusIcon to a drawable resource or clear it,
 * and a null statusIcon makes the component hide the icon wrapper. The component calls
 * signalExpandItemClickListener on expand icon taps.
 */
package com.syrino.android.features.course.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class TableOfContentItemModel : BaseComponentModel<TableOfContentItemModel>() {

    // Common
    var title: MNString = MNString.EMPTY

    // Item style
    var isCurrent: Boolean = false
    var isCompleted: Boolean = false
    var isLocked: Boolean = false
    var isExpandIconFaded: Boolean = false
    /**
     * Receives this model when the expand icon is tapped; when it is null, taps fall back to
     * signalClick.
     */
    var expandItemClickListener: MNConsumer<TableOfContentItemModel>? = null

    var previewButton: BadgeModel? = null
    var showBottomFadeOut: Boolean = false

    // Presentation
    var expandIconRes: Int? = null
    var thumbnail: String? = null
    var statusIcon: Int? = null
    var type: TableOfContentItemType = TableOfContentItemType.OVERVIEW
    /**
     * Defaults to a fully rounded row with a 2-line title.
     */
    var roundedBorders: TableOfContentItemRoundedBorders = TableOfContentItemRoundedBorders.BOTH
    var textMaxLines: Int = 2

    fun setStatusIconLesson() {
        statusIcon = R.drawable.ic_status_lesson
    }

    fun setStatusIconComplete() {
        statusIcon = R.drawable.ic_status_complete
    }

    fun setStatusIconLock() {
        statusIcon = R.drawable.ic_status_locked
    }

    fun setStatusIconVideo() {
        statusIcon = R.drawable.ic_status_video
    }

    fun setStatusIconQuiz() {
        statusIcon = R.drawable.ic_status_quiz
    }

    fun clearStatusIcon() {
        statusIcon = null
    }

    /**
     * Calls the expand listener only when the model is enabled, an expand icon is set and a
     * listener exists. The return then skips the fallback. In every other case, such as a disabled
     * model, signalClick runs instead.
     */
    fun signalExpandItemClickListener() {
        if (isEnabled() && expandIconRes != null) {
            expandItemClickListener?.let {
                MNCallback.safeInvoke(it, this)
                return
            }
        }
        signalClick()
    }

    companion object
}
