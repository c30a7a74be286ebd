/*
 * Implements the cheers-page lookup by delegating straight to CheersService.
 */
package com.syrino.android.features.cheers.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.cheers.service.CheersService

class GetCheersUseCaseImpl(
    private val cheersService: CheersService,
) : GetCheersUseCase {

  override suspend fun invoke(
      postId: Long,
      page: Int,
      pageSize: Int,
  ): SimpleResult<List<CheerData>, CommandError> {
    // Arguments pass through unchanged, and the service's result, success or CommandError, is
    // returned without mapping or checks.
    return cheersService.getCheers(postId, page, pageSize)
  }
}
