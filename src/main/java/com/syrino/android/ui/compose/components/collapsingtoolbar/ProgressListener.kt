/*
 * A callback that receives progress updates as a float.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

interface ProgressListener {
    fun onProgressUpdate(value: Float)
}
