/*
 * Produces, on each call, either the error fragment's view binding or its resolution action.
 */
package com.syrino.android.ui.screens

import com.syrino.android.databinding.ErrorFragmentBinding

class ErrorFragmentProvider(private val fragment: ErrorFragment, private val index: Int): () -> Any {
    override fun invoke(): Any {
        // Index 0 needs an attached view; any other index defaults to RELAUNCH.
        return when(index){
            0 -> ErrorFragmentBinding.bind(fragment.requireView())
            else -> fragment.getArgumentSafe("action", ErrorFragment.ResolutionAction.RELAUNCH)
        }
    }
}
