/*
 * Use case that loads the enhancement types on offer, as a list or a CommandError.
 */
package com.syrino.android.features.textenhancement.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.TextEnhancementTypeData
import com.syrino.android.data.result.SimpleResult

interface GetTextEnhancementTypes {
  suspend operator fun invoke(): SimpleResult<List<TextEnhancementTypeData>, CommandError>
}
