package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Hands the private chat events of the app's event bus to a callback while a lifecycle is at
 * least in a given state.
 */
class TogglePrivateChatHandler {

  fun subscribeToEvent(
      lifecycleOwner: LifecycleOwner,
      state: Lifecycle.State = Lifecycle.State.STARTED,
      callback: (PrivateChatEvent) -> Unit
  ) {
    lifecycleOwner.lifecycleScope.launch {
      // repeatOnLifecycle collects while the owner is at least in state and cancels collection
      // when it falls below. No events are handled in between, and each restart subscribes again.
      lifecycleOwner.repeatOnLifecycle(state) {
        MBApplication.eventBus.subscribe()
            .filterIsInstance<PrivateChatEvent>()
            .collect { callback(it) }
      }
    }
  }
}
