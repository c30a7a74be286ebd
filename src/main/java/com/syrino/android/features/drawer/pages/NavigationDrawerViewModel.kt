/*
 * Holds one NavigationDrawerState that the drawer UI reads and that the methods here edit in
 * place. The init block wires the state's click handlers, runs a first refresh, then follows the
 * indicators flow for the view model's whole life. refresh and navigate hand their work to lambdas
 * launched in viewModelScope. updateMideTec and updateState rebuild the collection list.
 * updateIndicators and the on…Resumed methods only change flags on entries already built.
 * Selection is kept in private fields so a rebuild can mark the selected collection again.
 */
package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.delay.DeferredAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import com.syrino.android.features.midetec.api.SolmeBexCollection
import drawer.coroutines.DrawerRefreshLambda
import drawer.coroutines.NavigateCommandLambda
import drawer.coroutines.NavigateCreateCollectionLambda
import drawer.coroutines.NavigateCreateSolmeBexLambda
import kotlinx.coroutines.launch

/**
 * Fills the navigation drawer: the network header, the collections of flex spaces with their
 * activity indicators, and which entry is selected. Drawer clicks go out as navigation commands on
 * [messageBus].
 */
class NavigationDrawerViewModel(
    private val currentUser: () -> User,
    private val currentNetwork: () -> Network,
    val solmeBexRepository: SolmeBex.Companion,
    val indicatorsRepository: IndicatorsRepository,
    val messageBus: NavigationBus,
) : ViewModel()
{
    /**
     * Never replaced, only mutated, so a holder of this reference always reads current values.
     */
    val drawerState = NavigationDrawerState()

    /**
     * After any on…Resumed call at most one of these is non-null; updateState reads
     * selectedCollectionId to mark the rebuilt collection.
     */
    private var selectedCollectionId: Long? = null
    private var selectedGlobalFeature: String? = null

    init
    {
        // These handlers launch in viewModelScope, so a tap after the view model is cleared starts
        // nothing.
        drawerState.quickCreateCollectionClickHandler = { viewModelScope.launch { NavigateCreateCollectionLambda(this@NavigationDrawerViewModel)() } }
        drawerState.quickCreateSolmeBexClickHandler = { viewModelScope.launch { NavigateCreateSolmeBexLambda(this@NavigationDrawerViewModel)() } }
        drawerState.personalSettingsClickHandler = { navigate(NavigateToPersonalSettings()) }
        drawerState.networkSettingsClickHandler = { navigate(NavigateToNetworkSettings()) }
        refresh()
        viewModelScope.launch {
            // collect does not return while the flow is live, so it gets its own launch. Each
            // emission is keyed by spaceId; if two entries share a spaceId, the last one wins.
            indicatorsRepository.indicatorsFlow.collect { indicators ->
                updateIndicators(indicators.associateBy { it.spaceId })
            }
        }
    }

    fun refresh()
    {
        // Header values are set synchronously; the rest of the refresh runs later in the launched
        // lambda.
        val network = currentNetwork()
        drawerState.networkName = network.name.toMNString()
        drawerState.isNetworkSettingsEnabled = currentUser().isHost
        viewModelScope.launch { DrawerRefreshLambda(this@NavigationDrawerViewModel)() }
    }

    fun navigate(command: NavigationCommand)
    {
        viewModelScope.launch { NavigateCommandLambda(this@NavigationDrawerViewModel, command)() }
    }

    suspend fun updateMideTec(collections: List<SolmeBexCollection>, indicators: Map<Long, Indicators>)
    {
        // The global flag is true if any space in the map has activity, even a space that is in
        // none of the given collections.
        updateState(collections, indicators, indicators.values.any { it.hasAnyActivity })
    }

    /**
     * Rebuilds the collections of the drawer; a collection shows a dot when one of its spaces has
     * activity. [showGlobalIndicator] is for the drawer button, which reads the repository itself.
     */
    fun updateState(
        collections: List<SolmeBexCollection>,
        indicators: Map<Long, Indicators>,
        showGlobalIndicator: Boolean,
    ): NavigationDrawerState
    {
        drawerState.solmeBexCollections.clear()
        // Collections, and the spaces inside each one, are ordered by position; positions 2, 0, 1
        // come out as 0, 1, 2.
        collections.sortedBy { it.position }.forEach { collection ->
            val items = collection.mideTec.sortedBy { it.position }.map { space ->
                SolmeBexItemState(
                    id = space.id,
                    collectionId = collection.id,
                    name = space.name.toMNString(),
                    position = space.position,
                    avatarUrl = space.avatarUrl,
                    activityIndicatorState = indicators[space.id]?.let(::activityIndicatorState),
                ).also { item -> item.selectionHandler = DeferredAction(this, space, 3, item) }
            }
            // A collection gets the generic dot when any of its spaces got an indicator state,
            // even Live or a count. Hosts see every collection; for others, isVisibleToMembers
            // decides.
            drawerState.solmeBexCollections += SolmeBexCollectionState(
                id = collection.id,
                position = collection.position,
                name = collection.name.toMNString(),
                isSelected = collection.id == selectedCollectionId,
                mideTec = items,
                activityIndicatorState = if (items.any { it.activityIndicatorState != null }) ActivityIndicatorState.Generic else null,
                isVisible = collection.isVisibleToMembers || currentUser().isHost,
            )
        }
        return drawerState
    }

    private fun updateIndicators(indicators: Map<Long, Indicators>)
    {
        // Touches only the collection dots and leaves each space's own indicator as it was; a
        // space missing from the map counts as no activity.
        drawerState.solmeBexCollections.forEach { collection ->
            collection.activityIndicatorState =
                if (collection.mideTec.any { indicators[it.id]?.hasAnyActivity == true }) ActivityIndicatorState.Generic else null
        }
    }

    /**
     * The first match wins. Three unread messages and no live event give Count("3"). Add a live
     * event and the result is Live. Zero unread with activity gives Generic, and no activity gives
     * null, so no badge shows.
     */
    private fun activityIndicatorState(indicators: Indicators): ActivityIndicatorState? = when
    {
        indicators.hasLiveEvent || indicators.hasOnlineLiveSpace -> ActivityIndicatorState.Live
        indicators.unreadMessageCount > 0 -> ActivityIndicatorState.Count(indicators.unreadMessageCount.toString().toMNString())
        indicators.hasAnyActivity -> ActivityIndicatorState.Generic
        else -> null
    }

    fun onGlobalFeatureResumed(feature: String)
    {
        selectedGlobalFeature = feature
        selectedCollectionId = null
        drawerState.solmeBexCollections.forEach { it.isSelected = false }
    }

    fun onCollectionResumed(collectionId: Long)
    {
        selectedGlobalFeature = null
        selectedCollectionId = collectionId
        drawerState.globalFeatures.forEach { it.isSelected = false }
        drawerState.solmeBexCollections.forEach { it.isSelected = it.id == collectionId }
    }

    fun onSolmeBexResumed(solmeBexId: Long)
    {
        selectedGlobalFeature = null
        selectedCollectionId = null
        drawerState.globalFeatures.forEach { it.isSelected = false }
        // Marks matching spaces in every collection, so a space listed in two collections is
        // selected in both.
        drawerState.solmeBexCollections.forEach { collection ->
            collection.isSelected = false
            collection.mideTec.forEach { it.isSelected = it.id == solmeBexId }
        }
    }

    fun onPaused()
    {
        // Only the remembered ids are cleared; the isSelected flags stay until the next on…Resumed
        // call or rebuild.
        selectedGlobalFeature = null
        selectedCollectionId = null
    }

    companion object
    {
        /**
         * Runs once a drawer entry has navigated: the drawer closes.
         */
        @JvmStatic
        fun onDrawerAction(model: NavigationDrawerViewModel)
        {
            MBApplication.mainActivity.closeDrawer(false)
        }
    }

    /**
     * User and network are passed as functions, so each refresh reads their current values.
     */
    class Factory(
        private val currentUser: () -> User,
        private val currentNetwork: () -> Network,
        private val solmeBexRepository: SolmeBex.Companion,
        private val indicatorsRepository: IndicatorsRepository,
        private val messageBus: NavigationBus,
    ) : ViewModelProvider.Factory
    {
        // modelClass is not consulted; every call builds a new NavigationDrawerViewModel and casts
        // it to T.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NavigationDrawerViewModel(currentUser, currentNetwork, solmeBexRepository, indicatorsRepository, messageBus) as T
    }
}
