package com.syrino.android.data.query

/**
 * A paginator for a query that has no pages: it adds no query parameters and always stands on
 * its only page.
 */
class EmptyPaginator(
  override val perPage: Int = 0
) : Paginator
{
  // No page parameters are sent, so perPage is never sent either.
  override fun buildQueryMap(): Map<String, String> = emptyMap()

  override fun isFirstPage(): Boolean = true

  override fun reset() = Unit
}
