/*
 * Deferred step for an info fragment: index 0 sets the table of contents' forced height
 * recalculation flag and marks its model dirty, while any other index scrolls the fragment to the
 * bottom.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.features.course.components.TableOfContentsModel
import timber.log.Timber

class ScrollOrRecalcRunnable: Runnable {

    val index: Int
    val fragment: BaseInfoFragment<*>

    constructor(pFragment: BaseInfoFragment<*>, pIndex: Int) {
        index = pIndex
        fragment = pFragment
    }

    override fun run() {
        when (index) {
            0 -> {
                val model: TableOfContentsModel = fragment.tableOfContents.model
                model.setForceHeightRecalculation(true)
                model.markDirty()
            }
            else -> {
                Timber.d("Scrolling to bottom")
                fragment.scrollToBottom()
            }
        }
    }
}
