/*
 * Builds filter options for a bundle query through chained with-calls, each of which sets one
 * field and returns the same instance. Empty arrays and a blank sort mean "unset", and the
 * ...Value getters expose them as null so callers can leave those parameters out. networkId
 * defaults to the current network, and only withExternalBundles changes it. withExternalBundles,
 * withInternalBundles and withMultipleBundles all replace bundleTypes, so the last of them called
 * wins.
 */
package com.syrino.android.data.models.query

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.iff

class BundleQueryOptions {

    private var spaceIds: LongArray = longArrayOf()
    private var excludedBundleIds: LongArray = longArrayOf()
    private var bundleTypes: Array<String> = arrayOf()
    private var spaceTypes: Array<String> = arrayOf()
    private var supportedGateTypes: Array<String> = arrayOf()
    private var sort: String = ""
    /**
     * Read once when the instance is built, so a later network change does not alter options that
     * already exist.
     */
    var networkId: Long = Network.current().id
        private set

    val bundleTypeValue: Array<String>? get() = if (bundleTypes.isEmpty()) null else bundleTypes
    val excludedBundleIdsValue: LongArray? get() = iff(excludedBundleIds.isEmpty(), null, excludedBundleIds)
    val sortValue: String? get() = if (this.sort.isBlank()) null else this.sort
    val spaceIdsValue: LongArray? get() = iff(spaceIds.isEmpty(), null, spaceIds)
    val spaceTypesValue: Array<String>? get() = iff(spaceTypes.isEmpty(), null, spaceTypes)
    val supportedGateTypesValue: Array<String>? get() = iff(supportedGateTypes.isEmpty(), null, supportedGateTypes)
    /**
     * True when every type is external. all() on an empty array is also true, so a fresh instance
     * with no bundle types set reports external-only.
     */
    val isExternalOnly: Boolean get() = bundleTypes.all { it == "external_single" || it == "external_multiple" }

    fun withExcludedBundleIds(bundleIds: LongArray): BundleQueryOptions {
        this.excludedBundleIds = bundleIds

        return this
    }

    fun withExternalBundles(targetNetworkId: Long): BundleQueryOptions {
        bundleTypes = arrayOf("external_single", "external_multiple")
        this.networkId = targetNetworkId

        return this
    }

    fun withSolmeBexTypes(): BundleQueryOptions {
        this.spaceTypes = arrayOf("SolmeBex")

        return this
    }

    fun withInternalBundles(): BundleQueryOptions {
        bundleTypes = arrayOf("internal_single", "internal_multiple")

        return this
    }

    fun withMultipleBundles(): BundleQueryOptions {
        this.bundleTypes = arrayOf("internal_multiple")

        return this
    }

    fun withSortNew(): BundleQueryOptions {
        this.sort = "new"

        return this
    }

    fun withSortTop(): BundleQueryOptions {
        this.sort = "top"

        return this
    }

    fun withSpaceIds(spaceIds: LongArray): BundleQueryOptions {
        this.spaceIds = spaceIds

        return this
    }

    fun withSupportedGateTypes(gateTypes: Array<String>): BundleQueryOptions {
        this.supportedGateTypes = gateTypes

        return this
    }

    enum class InternalBundleGateType(val gateType: String) {
        APPROVAL("approval"),
        PROFILE_QUESTIONS("profile_questions")
    }
}
