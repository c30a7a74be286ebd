package com.syrino.android.data.result

/***
 * Used when a data source can only cause One Read Only event
 */
sealed class SimpleResult<T, E>
{
  /**
   * Exactly one of Success or Failure is produced per read.
   */
  data class Success<T, E>(val data: T) : SimpleResult<T, E>()

  data class Failure<T, E>(val error: E) : SimpleResult<T, E>()
}
