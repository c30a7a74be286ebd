package com.syrino.android.data.models

/**
 * Ids of members, custom fields and segments, each a server id where -1 means none.
 */
typealias UserId = Long

/**
 * Aliases add no type checks. Any Long passes as any of these ids.
 */
typealias CustomFieldId = Long

typealias SegmentId = Long
