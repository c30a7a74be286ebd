package com.syrino.android.data.models.query

import java.io.Serializable

/**
 * A filter for member lists, such as "hosts_moderators"; kept in fragment arguments, so it is
 * Serializable.
 */
class MemberQueryOptions private constructor(private val filter: String) : Serializable {

    /**
     * A blank filter maps to null so the parameter can be left out of the request.
     */
    val filterQueryValue: String? get() = filter.ifBlank { null }

    /**
     * create is the only way in. The filter is kept as given; a blank filter is mapped to null
     * only when it is read.
     */
    companion object {
        @JvmStatic
        fun create(filter: String): MemberQueryOptions = MemberQueryOptions(filter)
    }
}
