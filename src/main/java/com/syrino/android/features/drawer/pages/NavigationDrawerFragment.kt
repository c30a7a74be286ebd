/*
 * Fragment hosting the drawer's composed menu. Its body is a single compose component drawn by
 * DrawerComposableLambda. Its view model is fetched at activity scope, so it is shared with other
 * users of the same activity. Each resume asks that view model to refresh.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import app.onboarding.compose.StartupActions
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.drawer.DrawerHost
import com.syrino.android.ui.fragments.component.FullComponentFragment
import drawer.coroutines.DrawerComposableLambda

/**
 * The drawer's network menu: the composed navigation drawer, driven by the activity's
 * [NavigationDrawerViewModel].
 */
class NavigationDrawerFragment : FullComponentFragment(), DisableSpaceContext
{
    // Set by newInstance; reading it before it is set throws UninitializedPropertyAccessException.
    lateinit var drawerHost: DrawerHost

    // Created on first access, which must come after attach because requireActivity throws before
    // then.
    private val viewModel: NavigationDrawerViewModel by lazy {
        ViewModelProvider(requireActivity(), StartupActions(14).invoke() as ViewModelProvider.Factory)[NavigationDrawerViewModel::class.java]
    }

    override fun onSetupComponents()
    {
        addBodyComponent { DrawerComposableLambda(this, 1).invoke(currentComposer, 0) }
    }

    override fun onResume()
    {
        super.onResume()
        // Refreshing on every resume keeps the drawer current each time it comes back into view.
        viewModel.refresh()
    }

    companion object
    {
        fun newInstance(host: DrawerHost): NavigationDrawerFragment =
            NavigationDrawerFragment().apply { drawerHost = host }

        // Static accessor that lets code outside the class reach the private view model.
        @JvmStatic
        fun getViewModel(fragment: NavigationDrawerFragment): NavigationDrawerViewModel = fragment.viewModel
    }
}
