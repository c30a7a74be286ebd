/*
 * Forwards each call unchanged to the TextEnhancementService given at construction, so the list
 * and any CommandError come back exactly as the service gives them.
 */
package com.syrino.android.features.textenhancement.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.textenhancement.services.TextEnhancementService

class GetTextEnhancementTypesImpl(private val service: TextEnhancementService) :
  GetTextEnhancementTypes {
  override suspend fun invoke(): SimpleResult<List<TextEnhancementTypeData>, CommandError> {
    return service.getTextEnhancementTypes()
  }
}
