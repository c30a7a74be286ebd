/*
 * Keeps a session-wide map of spaces by id and publishes the selected space as a StateFlow that
 * starts at Space.EMPTY. Lookups and current-space selection answer the intermediate and current
 * network ids from Network instead of the map. Every session lifecycle callback clears the map.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.presenters.utils.RxUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

object Spaces : SessionModel, Iterable<Space>
{
    /**
     * Insertion-ordered, so iteration follows first caching; re-caching an id replaces the value
     * without moving it.
     */
    private val cachedSpaces: LinkedHashMap<Long, Space> = LinkedHashMap()
    internal val _currentSpace = MutableStateFlow<Space>(Space.EMPTY)
    val currentSpace: StateFlow<Space> = _currentSpace.asStateFlow()

    /**
     * Always returns its argument, so calls can be chained; invalid spaces are dropped silently.
     */
    @JvmStatic
    fun cache(space: Space): Space
    {
        // The intermediate and current networks are served by Network, so they are never cached here
        if (space.isNotValid() || space.id == Network.intermediate().id || space.id == Network.current().id)
        {
            return space
        }

        cachedSpaces[space.id] = space
        return space
    }

    public fun  clearCache()
    {
        cachedSpaces.clear()
    }

    public fun forEachSolmeBex(function: (SolmeBex) -> Unit)
    {
        cachedSpaces.values
            .filterIsInstance<SolmeBex>()
            .forEach(function)
    }

    /**
     * The intermediate id is checked first, so it wins if both network ids match; unknown ids give
     * null.
     */
    public operator fun get(spaceId: Long): Space?
    {
        return when
        {
            spaceId == Network.intermediate().id -> Network.intermediate(true)
            spaceId == Network.current().id -> Network.current()
            else -> cachedSpaces[spaceId]
        }
    }

    public fun isAnyLiveSpaceInPip(): Boolean
    {
        return cachedSpaces.values.any { space ->
            space is LiveSpace && space.isInPipMode
        }
    }

    public fun isCached(spaceId: Long): Boolean
    {
        return cachedSpaces.containsKey(spaceId)
    }

    /**
     * Live iterator over the map's values, so remove() on it evicts from the cache.
     */
    override fun iterator(): MutableIterator<Space>
    {
        return cachedSpaces.values.iterator()
    }

    override fun onSessionInitialize()
    {
        clearCache()
        cache(Network.current())
    }

    override fun onSessionShutdown()
    {
        clearCache()
    }

    override fun onSessionTerminate()
    {
        clearCache()
    }

    public fun removeCached(spaceId: Long)
    {
        Timber.d("Removing $spaceId from Cache")
        cachedSpaces.remove(spaceId)
    }

    /**
     * Network ids update the flow at once; other ids change it only after a successful fetch,
     * since errors go to an empty consumer and leave the previous space current.
     */
    public fun setCurrentSpace(spaceId: Long)
    {
        when
        {
            spaceId == Network.intermediate().id ->
            {
                _currentSpace.update { Network.intermediate(true) }
            }
            spaceId == Network.current().id ->
            {
                _currentSpace.update { Network.current() }
            }
            else -> Space.getOrFetch(
                MBApplication.getMainActivity(),
                spaceId,
                MNConsumer<Space> { space -> _currentSpace.update { space } },
                RxUtil.getEmptyConsumer())
        }
    }
}
