/*
 * Lists the ids of saved posts; the object is empty exactly when that list is empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class SavedPostsData : JsonData()
{
    @SerializedName("saved_post_ids") var savedPostIds: List<Long> = emptyList()

    override fun isEmpty() = savedPostIds.isEmpty()
}
