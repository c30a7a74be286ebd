/*
 * Keeps a page number that starts at 1 and sends it with the page size as the "page" and per-page
 * query arguments. Callers move with next() and previous(), and reset() returns to page 1.
 */
package com.syrino.android.data.query

import kotlin.math.max

class PagePaginator(
  override val perPage: Int = DEFAULT_PAGE_COUNT
) : Paginator
{
  var page: Int = 1

  override fun buildQueryMap(): Map<String, String>
  {
    return mapOf(
        "page" to page.toString(),
        ARGUMENT_PER_PAGE to perPage.toString(),
    )
  }

  override fun isFirstPage(): Boolean
  {
    return page == 1
  }

  fun next()
  {
    page++
  }

  fun previous()
  {
    // Stops at 1, so calling previous() on page 1 keeps page at 1 instead of going to 0.
    page = max(1, page-1)
  }

  override fun reset()
  {
    page = 1
  }

  companion object
  {
    fun createDefault(startingPage: Int = 1): PagePaginator
    {
      return PagePaginator().apply { page = startingPage }
    }
  }
}
