package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import com.syrino.android.ui.fragments.MBFragment
import compose.screens.ComposeScreenLambda

/**
 * Fragment whose whole view is composed: [Screen], given the title slot unless the fragment is
 * shown with popup navigation.
 */
abstract class BaseComposeFragment<M : ViewModel> : MBFragment()
{
    abstract val viewModel: M

    /**
     * @param titleSlot The fragment's title, or null when the screen shows none.
     */
    @Composable
    abstract fun Screen(titleSlot: (@Composable () -> Unit)?)

    @Composable
    open fun TitleComponentSlot()
    {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeScreenLambda(this@BaseComposeFragment, SCREEN_VARIANT).invoke(currentComposer, 0)
            }
        }
    }

    companion object
    {
        /** The ComposeScreenLambda variant that renders the whole screen. */
        private const val SCREEN_VARIANT = 2
    }
}
