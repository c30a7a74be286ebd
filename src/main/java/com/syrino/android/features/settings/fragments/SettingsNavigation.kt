package com.syrino.android.features.settings.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.MBFragment

/**
 * Opens this screen on top of the current one.
 */
fun MBFragment.navigate() = FragmentNavigator.showFragment(this)

/**
 * Opens [fragment] on top of the current screen.
 */
fun addFragment(fragment: MBFragment) = fragment.navigate()
