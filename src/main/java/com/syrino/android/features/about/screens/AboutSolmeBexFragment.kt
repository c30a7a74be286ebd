/*
 * Shows the about page for a SolmeBex that create stores in the fragment's arguments.
 */
package com.syrino.android.features.about.screens

import app.dispatch2.LazyValueProvider
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.extensions.withArgs
import com.syrino.android.ui.fragments.BaseAboutFragment

/**
 * The about page of a flex space (the "space" argument).
 */
class AboutSolmeBexFragment : BaseAboutFragment<AboutSolmeBexFragment>()
{
    /**
     * Read once, on first access; the cast throws ClassCastException if the value is not an
     * AboutSpace.
     */
    override val space: AboutSpace by lazy { LazyValueProvider(this, 0).invoke() as AboutSpace }

    companion object
    {
        @JvmStatic
        fun create(space: SolmeBex): AboutSolmeBexFragment =
            AboutSolmeBexFragment().withArgs { put(BaseAboutFragment.ARGUMENT_SPACE, space) }
    }
}
