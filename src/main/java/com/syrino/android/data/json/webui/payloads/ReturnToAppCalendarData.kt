/*
 * JSON payload holding a post id and an instance index string; isEmpty stays true until a post id
 * of zero or more is set.
 */
package com.syrino.android.data.json.webui.payloads

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class ReturnToAppCalendarData : JsonData()
{
    @SerializedName("post_id")
    @JvmField
    var postId: PostId = -1

    @SerializedName("instance_index")
    @JvmField
    var instanceIndex: String =""

    override fun isEmpty(): Boolean = postId <= -1

}
