package com.syrino.android.app.navigation

import com.syrino.android.data.json.PersonThinData

/**
 * A route to a [destination] for a [person], built step by step and opened with
 * [RoutingUtil.openRoute].
 */
class NavRoute private constructor(
    val destination: NavDestination,
    val person: PersonThinData,
)
{
    /** The facet to open the destination on; -1 for the default one. */
    var targetFacetId: Long = -1
        private set

    /** Whether the opener waits for a result from the destination. */
    var forResult: Boolean = false
        private set

    /**
     * The setters return this route, so calls chain: build(PROFILE,
     * person).targetFacetId(id).forResult(true).
     */
    fun targetFacetId(targetFacetId: Long) = apply { this.targetFacetId = targetFacetId }

    fun forResult(forResult: Boolean) = apply { this.forResult = forResult }

    companion object
    {
        // The constructor is private, so this is the only way to make a route.
        @JvmStatic
        fun build(destination: NavDestination, person: PersonThinData) = NavRoute(destination, person)
    }
}
