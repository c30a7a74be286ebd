/*
 * Gson model of per-post feature flags; the live-events indicator defaults to shown.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class PostEnabledFeaturesData
{
	@SerializedName("show_events_live_indicator") @JvmField var showEventsLiveIndicator = true
}
