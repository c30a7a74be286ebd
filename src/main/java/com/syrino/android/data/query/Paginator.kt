/*
 * Defines the shared defaults and the contract each paginator follows to turn its state into query
 * arguments.
 */
package com.syrino.android.data.query

const val DEFAULT_PAGE_COUNT: Int = 20

const val ARGUMENT_PER_PAGE: String = "per_page"

interface Paginator
{
  val perPage: Int

  fun buildQueryMap(): Map<String, String>

  fun isFirstPage(): Boolean

  fun reset()
}
