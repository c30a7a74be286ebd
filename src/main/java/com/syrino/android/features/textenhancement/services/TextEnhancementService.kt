/*
 * Suspend contract for listing enhancement types and for enhancing a text; each call returns a
 * SimpleResult of a value or a CommandError.
 */
package com.syrino.android.features.textenhancement.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult

interface TextEnhancementService {
  suspend fun getTextEnhancementTypes(): SimpleResult<List<TextEnhancementTypeData>, CommandError>
  suspend fun enhanceText(text: String, enhancementType: String): SimpleResult<String, CommandError>
}
