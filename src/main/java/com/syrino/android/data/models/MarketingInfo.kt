package com.syrino.android.data.models

import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.body.TrackingModuleBody
import com.syrino.android.models.utils.FixedSizeHashMap
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import org.json.JSONObject

/**
 * The UTM parameters of the marketing links that opened the app, newest last, kept in shared
 * preferences so they survive until sign-up sends them.
 */
class MarketingInfo private constructor()
{
    /**
     * Loaded once per instance. A blank stored string is passed on as null rather than parsed.
     */
    private val utmMap: FixedSizeHashMap<Long, TrackingModuleBody> =
        JsonConverter.deserializeUTMMap(SharedPrefUtil.getString(PREF_UTM_MAP, "").ifBlank { null })
            .apply { setFixedSize(MAX_UTM_ENTRIES) }

    /**
     * Records the UTM parameters of a Branch link; a link without any UTM parameter is ignored.
     */
    fun handleBranchIOParams(referringParams: JSONObject)
    {
        val utm = TrackingModuleBody().apply {
            // optString gives an empty string for a missing key, so ifBlank turns missing and
            // blank values alike into null.
            source = referringParams.optString("utm_source").ifBlank { null }
            medium = referringParams.optString("utm_medium").ifBlank { null }
            campaign = referringParams.optString("utm_campaign").ifBlank { null }
            term = referringParams.optString("utm_term").ifBlank { null }
            content = referringParams.optString("utm_content").ifBlank { null }
        }

        if (listOf(utm.source, utm.medium, utm.campaign, utm.term, utm.content).all { it == null })
        {
            return
        }

        // Keyed by server time, so a second link in the same millisecond replaces the first.
        utmMap[TimeKeeper.getInstance().serverTimeMillis] = utm
        // The whole map is written back after each link, so the stored copy matches memory.
        SharedPrefUtil.putString(PREF_UTM_MAP, JsonConverter.serializeUTMMap(utmMap))
    }

    /**
     * The recorded parameter sets, oldest first.
     */
    fun getUTMList(): List<TrackingModuleBody> = utmMap.values.toList()

    companion object
    {
        private const val PREF_UTM_MAP = "pref_utm_map"
        private const val MAX_UTM_ENTRIES = 10

        // Lazy, so preferences are first read on the first getInstance call, not at class load.
        private val sharedInstance: MarketingInfo by lazy { MarketingInfo() }

        @JvmStatic
        fun getInstance(): MarketingInfo = sharedInstance
    }
}
