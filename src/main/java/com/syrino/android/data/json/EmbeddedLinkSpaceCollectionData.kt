/*
 * Adds the avatar image URLs, read from the avatar_urls key, to a collection parsed from an
 * embedded link.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.midetec.data.SolmeBexCollectionData
import kotlin.jvm.JvmField

class EmbeddedLinkSpaceCollectionData : SolmeBexCollectionData() {
    @SerializedName("avatar_urls")
    @JvmField
    var avatarUrls: List<String> = emptyList()
}
