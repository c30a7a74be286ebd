/*
 * Declares the contract for fetching one page of a post's cheers.
 */
package com.syrino.android.features.cheers.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult

interface GetCheersUseCase {
  /**
   * The operator form lets callers write useCase(postId, page, pageSize) inside a coroutine.
   */
  suspend operator fun invoke(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError>
}
