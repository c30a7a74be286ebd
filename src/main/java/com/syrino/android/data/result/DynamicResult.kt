package com.syrino.android.data.result

/***
 * Used when a data source can cause a dynamic stream of events
 */
sealed class DynamicResult<T, E>
{
  /**
   * May carry previously cached data to show while fresh data loads; null when none exists.
   */
  data class Loading<T, E>(val cachedData: T? = null) : DynamicResult<T, E>()

  data class Success<T, E>(val data: T) : DynamicResult<T, E>()

  data class Failure<T, E>(val error: E) : DynamicResult<T, E>()
}
