/*
 * Gson body holding a single numeric id under the "id" key.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class SavedPostBody (
    @SerializedName("id") val id: Long
)
