package com.syrino.android.ui.dialogs

import android.view.ViewGroup

/**
 * Container dialog shown as a card in the middle of the screen, most of the screen wide.
 */
abstract class SmallContainerDialog : BaseContainerDialog()
{
    override fun onStart()
    {
        super.onStart()
        // For example, a 1080 px wide screen gives a 918 px card. The height follows the content.
        val width = (resources.displayMetrics.widthPixels * WIDTH_RATIO).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object
    {
        private const val WIDTH_RATIO = 0.85f
    }
}
