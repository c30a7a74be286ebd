/*
 * Shows a location search screen: typing in the search bar asks the shared LocationSearchModel to
 * fetch matches, and the recycler lists them through an adapter built on that same model with a
 * LocationRowBinder that is given this fragment. A picked location goes through setLocation, which
 * writes it to the current user. When the fragment was created with save_on_server set,
 * setLocation also commits the user to the server before going back. The committing flag is shared
 * between setLocation and the commit callbacks, so a second commit cannot start while one is in
 * flight.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment

class SearchLocationFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // Callers choose the saving mode here; SettingsListScreen passes true, so a choice made
        // from settings is committed at once.
        fun create(saveOnServer: Boolean): SearchLocationFragment
        {
            val fragment = SearchLocationFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("save_on_server", saveOnServer)
            fragment.arguments = arguments
            return fragment
        }
    }

    internal var committing = false
    // Read once on first use; with no arguments bundle it falls back to false, and the location is
    // then only set on the local user.
    private val saveOnServer by lazy { arguments?.getBoolean("save_on_server") ?: false }

    // One model instance backs both the adapter's rows and the search listener, so fetched results
    // reach the list without extra wiring.
    internal val defaultLocations by lazy(::LocationSearchModel)
    // Built on first access, which happens in onSetupComponents; the row binder is given this
    // fragment.
    private val adapter by lazy {
        ComponentAdapter.create(lifecycleScope, defaultLocations, viewContext).apply {
            registerComponentBinder(LocationRowBinder(this@SearchLocationFragment))
        }
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel())
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    // Stores the picked location on the current user; saves it on the server only when requested
    internal fun setLocation(data: LocationData)
    {
        User.current().setLocationData(data)
        if (saveOnServer) {
            // A second pick during a running commit still overwrites the local location above, but
            // it starts no new commit.
            if (!committing) {
                committing = true
                LoadingDialog.showDark()
                // On success the flag is cleared and the screen goes back; on failure only the
                // flag is cleared, so the user stays here and can pick again.
                User.current().commitChanges(this, {
                    committing = false
                    FragmentNavigator.handleBackPressed()
                }) {
                    committing = false
                }
            }
        } else {
            FragmentNavigator.handleBackPressed()
        }
    }

//region LIFECYCLE
    override fun onSetupComponents()
    {
        titleComponent.apply {
            model.apply {
                colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_DARK, TitleColorStyle.DEFAULT)
                setTitle(R.string.title_location) {
                    // addPopupAction() is not in the first commit and nothing shows what it adds, so the tap does nothing.
                    // addPopupAction()
                }
            }
        }.attachToFragment(this)

        searchBarComponent.apply {
            model.apply {
                showWithFocus = true
                searchHint = MNString.fromStringRes(R.string.label_add_location)
                setOnNewSearchTermListener {
                    // Each new term starts a fetch on the shared model, with this fragment passed
                    // along with the term.
                    defaultLocations.fetchData(this@SearchLocationFragment, it)
                }
            }
        }.let(::addBodyComponent)

        recyclerComponent.apply {
            model.apply {
                adapter = this@SearchLocationFragment.adapter
                layoutManager = LinearLayoutManager(this@SearchLocationFragment.viewContext)
                setEmptyStateText(MNString.fromStringRes(R.string.error_empty_location_search))
                // Pull-to-refresh is turned off, so results change only when a new search term
                // arrives.
                isSwipeToRefreshEnabled = false
            }
        }.let(::addBodyComponent)

        withBodyBackgroundColorRes(ifDarkLight(R.color.semi_dark_slate, R.color.white))
        LegacyAnalytics.sendGAScreen("Location Picker")
    }

    override fun onStop()
    {
        super.onStop()
        // The search bar is set to take focus when shown, so the keyboard is hidden here when the
        // screen stops.
        AppUtil.hideKeyboard()
    }

    // Only the recycler scrolls; the up and down checks report whether it still has room in that
    // direction.
    override fun canBodyScroll() = false
    override fun canScrollUp() = !recyclerComponent.isScrolledToTop()
    override fun canScrollDown() = !recyclerComponent.isScrolledToBottom()
    override fun isPopupNavigation() = true

}
//endregion
