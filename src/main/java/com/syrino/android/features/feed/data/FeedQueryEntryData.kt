/*
 * Holds one feed query entry that Gson fills from JSON, and maps deep-link content types to filter
 * ids.
 */
package com.syrino.android.features.feed.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.feed.constants.FeedPaginationStrategy

class FeedQueryEntryData : JsonData() {

  companion object {
    private const val ARTICLES_ID = "articles"
    private const val EVENTS_ID = "events"
    private const val POLLS_ID = "polls_and_questions"
    private const val POSTS_ID = "posts"

    /**
     * Lookup is by exact string match, so an unlisted content type gives null from
     * getFilterIdFromContentType.
     */
    private val DEEP_LINK_MAP = hashMapOf(
      "Content::Articles" to ARTICLES_ID,
      "Content:Events" to EVENTS_ID,
      "Content:Posts" to POSTS_ID,
      "Content::Questions" to POLLS_ID
    )

    @JvmStatic
    fun getFilterIdFromContentType(contentType: String): String? {
      return DEEP_LINK_MAP[contentType]
    }
  }

  @SerializedName("pagination")
  @JvmField
  var pagination: FeedPaginationStrategy? = null

  @SerializedName("id")
  @JvmField
  var id: String = ""

  @SerializedName("name")
  @JvmField
  var name: String = ""

  /**
   * Builds a new instance with the same id and name, while pagination keeps its default null.
   */
  fun copy(): FeedQueryEntryData {
    val data = FeedQueryEntryData()

    data.id = id
    data.name = name

    return data
  }

  /**
   * Because isBlank is used, an id of only whitespace also makes the entry empty.
   */
  override fun isEmpty(): Boolean {
    return id.isBlank()
  }
}
