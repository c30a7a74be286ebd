/*
 * Suspending coroutine block that emits an empty list to the indicators flow, clearing indicators.
 */
package app.indicators.flow

import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

val emitEmptyIndicatorsLambda: suspend CoroutineScope.() -> Unit = {
  IndicatorsRepository.indicatorsFlow.emit(emptyList())
}
