/*
 * Opens a full-screen HTML view when invoked, using the fragment's resolved common_about string as
 * the description and passing the title, space and body through unchanged.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.HtmlBreakoutFragment
import timber.log.Timber

class DescriptionBreakoutAction(
    val title: String?,
    val space: Space?,
    val fragment: BaseInfoFragment<*>,
    val body: String) : () -> Unit {

    override fun invoke() {
        Timber.d("Showing Description Breakout")
        val description = fragment.resolveString(R.string.common_about)
        FragmentNavigator.showFragment(HtmlBreakoutFragment.create(title, space, description, body))
    }

}
