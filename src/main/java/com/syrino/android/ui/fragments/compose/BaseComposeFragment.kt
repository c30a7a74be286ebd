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
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import compose.screens.ComposeScreenLambda

/**
 * Fragment whose whole view is composed: [Screen], given the title slot unless the fragment is
 * shown with popup navigation; then the title goes to the popup's top bar.
 */
abstract class BaseComposeFragment<M : ViewModel> : MBFragment()
{
    /**
     * Each subclass supplies its own view model.
     */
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
        // The title is composed only for popup navigation inside a FullScreenContainerDialog. In
        // every other case no separate title view is created.
        if (isPopupNavigation()) (parentFragment as? FullScreenContainerDialog)?.showTitleView(ComposeView(inflater.context).apply {
            setContent { ComposeScreenLambda(this@BaseComposeFragment, TITLE_VARIANT).invoke(currentComposer, 0) }
        })
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the fragment's view is destroyed, not the fragment
            // itself. A recreated view therefore starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Renders the whole screen, including the title slot when it is not shown in a
                // popup.
                ComposeScreenLambda(this@BaseComposeFragment, SCREEN_VARIANT).invoke(currentComposer, 0)
            }
        }
    }

    companion object
    {
        /** The ComposeScreenLambda variant that renders the title slot alone. */
        private const val TITLE_VARIANT = 0

        /** The ComposeScreenLambda variant that renders the whole screen. */
        private const val SCREEN_VARIANT = 2
    }
}
