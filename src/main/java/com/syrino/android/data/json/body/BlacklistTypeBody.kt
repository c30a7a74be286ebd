/*
 * Request body pairing a BlacklistTypes value with an optional reason; @JvmOverloads lets Java
 * callers pass none, one or both, each defaulting to null.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.BlacklistTypes
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

class BlacklistTypeBody @JvmOverloads constructor(@SerializedName("blacklist_type")
                        @JvmField
                        val blacklistType: BlacklistTypes? = null,
                        @SerializedName("reason")
                        @JvmField
                        val reason: String? = null)
