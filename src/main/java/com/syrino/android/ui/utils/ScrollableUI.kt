/*
 * Lets callers scroll a UI to its top, its bottom or a given view.
 */
package com.syrino.android.ui.utils

import android.view.View

interface ScrollableUI {
    fun scrollToBottom()
    fun scrollToTop()
    fun scrollToView(view: View)
}
