/*
 * Shows a space's discovery groups in a vertical recycler and keeps them current. The space id is
 * stored in the fragment arguments, and currentSpace reads it back on each call. Setup gives the
 * recycler the adapter and a refresh listener, then starts a fetch. While the lifecycle is at
 * least started, event bus events reach a collector built with this fragment. Results go to
 * DiscoveryCallback with code 0 for the fetch's first callback, 1 for its second, and 2 for a
 * pull-to-refresh.
 */
package com.syrino.android.features.carousel.screens

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.discovery.DiscoveryCallback
import app.discovery.GlobalLiveSpacesCollector
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The discovery page of a space: its discovery groups (cards or members), fetched from the space
 * and refreshed by pulling down or when the live spaces change.
 */
class DiscoveryFragment : FullComponentFragment()
{
    companion object
    {
        private const val ARGUMENT_SPACE_ID = "space_id"

        // How many items each discovery group brings.
        private const val ITEMS_PER_GROUP = 10

        @JvmStatic
        fun forSpace(space: OwnableSpace): DiscoveryFragment = DiscoveryFragment().apply {
            // Any existing arguments are kept, and the id is added to them.
            arguments = (arguments ?: Bundle()).apply { putLong(ARGUMENT_SPACE_ID, space.id) }
        }
    }

    var discoveryResults: List<*> = emptyList<Any>()

    /**
     * The adapter is built lazily, on first use.
     */
    val discoveryAdapter: DiscoveryAdapter by lazy { DiscoveryAdapter(this, currentSpace()) }

    val recyclerContainer = RecyclerComponent(RecyclerModel())

    override val primarySpaceContext: OwnableSpace
        get() = currentSpace()

    /**
     * Without arguments the id falls back to -1.
     */
    fun currentSpace(): OwnableSpace = OwnableSpace.get(arguments?.getLong(ARGUMENT_SPACE_ID) ?: -1L)

    fun hostActivity(): FragmentActivity = requireActivity()

    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents()
    {
        recyclerContainer.model.apply {
            adapter = discoveryAdapter
            layoutManager = LinearLayoutManager(viewContext)
            // A pull runs DiscoveryCallback with code 2 on the value the refresh listener passes.
            setOnRefreshListener(MNConsumer { DiscoveryCallback(this@DiscoveryFragment, 2).accept(it) })
        }
        addBodyComponent(recyclerContainer)
        // The first fetch starts as soon as the components are set up.
        refreshResults()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Events are collected only while the lifecycle is at least STARTED.
        collectOnLifecycle(MBApplication.eventBus.subscribe(), Lifecycle.State.STARTED, GlobalLiveSpacesCollector(this))
    }

    fun refreshResults()
    {
        // Loading is turned on and shown before the request goes out, so the list shows its
        // loading state until a callback replaces it.
        discoveryAdapter.setLoading(true)
        discoveryAdapter.notifyDataSetChanged()
        NetworkPresenter.fetchDiscoveryContents(
            this,
            currentSpace().id,
            ITEMS_PER_GROUP,
            emptyList(),
            { DiscoveryCallback(this, 0).accept(it) },
            { DiscoveryCallback(this, 1).accept(it) }
        )
    }

    // The live spaces shown in the groups changed.
    fun onGlobalLiveSpacesEvent()
    {
        refreshResults()
    }
}
