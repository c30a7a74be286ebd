/*
 * Keeps a cursor position where -1 means no cursor yet, which counts as the first page. next()
 * stores whatever cursor the caller passes in, and reset() clears it back to -1.
 */
package com.syrino.android.data.query

class PositionPaginator(
  override val perPage: Int = DEFAULT_PAGE_COUNT
) : Paginator
{
  var position: Long = -1
    private set

  override fun buildQueryMap(): Map<String, String>
  {
    return mutableMapOf<String, String>().apply {
      this[ARGUMENT_PER_PAGE] = perPage.toString()
      // max_position is added only when position is zero or more, so position 0 sends
      // max_position=0 but -1 sends only per_page.
      if (position > -1)
      {
        this["max_position"] = position.toString()
      }
    }
  }

  override fun isFirstPage(): Boolean
  {
    return position <= -1
  }

  fun next(newPosition: Long)
  {
    position = newPosition
  }

  override fun reset()
  {
    position = -1
  }

  companion object
  {
    fun createDefault(startingPosition: Long = -1): PositionPaginator
    {
      // The setter is private, but this apply runs inside the class's companion, so it can still
      // set the starting position.
      return PositionPaginator().apply { position = startingPosition }
    }
  }
}
