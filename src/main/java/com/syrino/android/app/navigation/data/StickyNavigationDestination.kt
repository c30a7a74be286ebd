/*
 * Holds a navigation target as an entity id, its kind and an optional selected feature; the
 * companion factories build each kind, so what the id means follows the type.
 */
package com.syrino.android.app.navigation.data

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.features.midetec.api.SolmeBexCollection

data class StickyNavigationDestination(
    val entityId: Long,
    val type: Type,
    val selectedFeature: String? = null
)
{
    val isValid: Boolean
        get() = type != null

    override fun toString(): String = "StickyNavigationDestination(entityId=$entityId, type=$type, selectedFeature=$selectedFeature)" //ktlint-disable max-line-length

    companion object
    {
        // Collections carry no selected feature, so selectedFeature stays null.
        fun createForCollection(collection: SolmeBexCollection) = StickyNavigationDestination(collection.id, Type.COLLECTION)

        fun createForSolmeBex(solmeBex: SolmeBex, selectedFeature: String)
            = StickyNavigationDestination(solmeBex.id, Type.FLEX_SPACE, selectedFeature)

        // The id is the current Network's, not one tied to the feature; @JvmStatic lets Java call
        // this without going through Companion.
        @JvmStatic
        fun createForGlobalFeature(globalFeature: Feature<*>)
            = StickyNavigationDestination(
                entityId = Network.current().id,
                type = Type.GLOBAL_FEATURE,
                selectedFeature = globalFeature.toOwnableSpaceFeature())
    }

    /**
     * Tells which kind of entity entityId names.
     */
    enum class Type
    {
        GLOBAL_FEATURE,
        COLLECTION,
        FLEX_SPACE
    }
}
