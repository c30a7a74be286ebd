/*
 * Use case that turns a text and an enhancement type into enhanced text or a CommandError.
 */
package com.syrino.android.features.textenhancement.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

interface EnhanceText {
  suspend operator fun invoke(text: String, enhancementType: String): SimpleResult<String, CommandError>
}
