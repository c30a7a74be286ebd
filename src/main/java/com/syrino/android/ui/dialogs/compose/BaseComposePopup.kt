/*
 * Shows a composed screen in a frameless full-screen dialog. onCreate applies the full-screen
 * theme, then onCreateView returns a ComposeView whose content is drawn through ComposeSlot, given
 * this popup and CONTENT_SLOT. Subclasses supply the view model and the Content body.
 */
package com.syrino.android.ui.dialogs.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import app.compose.delegates.ComposeSlot
import com.syrino.android.R
import com.syrino.android.ui.dialogs.MBDialog

/**
 * A full-screen dialog whose whole view is composed by [Content], backed by the view model [M].
 */
abstract class BaseComposePopup<M : ViewModel> : MBDialog()
{
    abstract val viewModel: M

    @Composable
    abstract fun Content()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // setStyle runs here in onCreate, before the dialog and its window are built, so the
        // frameless full-screen theme is in place when they are created.
        setStyle(STYLE_NO_FRAME, R.style.Theme_SyriNo_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Ties the composition to the dialog's view lifecycle, so it is disposed once that
            // view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ComposeSlot(this@BaseComposePopup, CONTENT_SLOT).invoke(currentComposer, 0) }
        }

    companion object
    {
        /** The ComposeSlot tag that draws a popup's [Content]. */
        private const val CONTENT_SLOT = 8
    }
}
