package com.syrino.android.features.drawer.pages

/**
 * One-off effects of the navigation drawer, for the screen hosting it to carry out.
 */
sealed class SideEffect
{
    /**
     * A custom link of the network was opened; [onComplete] runs once it has been handled.
     */
    data class ShowCustomLink(val onComplete: () -> Unit) : SideEffect()
}
