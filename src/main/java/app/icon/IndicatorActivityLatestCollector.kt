package app.icon

import androidx.compose.runtime.MutableState
import com.syrino.android.features.indicators.api.Indicators

/**
 * Sets the state to whether any of the emitted indicators has activity.
 */
internal fun indicatorActivityLatestCollector(
  hasActivity: MutableState<Boolean>
): suspend (List<Indicators>) -> Unit = { items ->
        hasActivity.value = items.any { it.hasAnyActivity }
      }
