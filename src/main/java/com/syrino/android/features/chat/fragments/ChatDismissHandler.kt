package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable
import timber.log.Timber

/**
 * Ends a chat request whose outcome needs no more than this: a completed action does nothing, an
 * error is logged, and a fragment handed on for confirmation is shown. [kind] tells the callers'
 * uses apart in the log.
 */
class ChatDismissHandler<T : Any>(private val kind: Int) : MNAction, MNConsumer<T>, Serializable {

  /**
   * A completed request needs nothing more.
   */
  override fun runThrows() = Unit

  /**
   * Values that are neither an error nor a fragment are ignored.
   */
  override fun acceptThrows(value: T) {
    when (value) {
      is CommandError -> Timber.w("Chat request $kind failed: ${value.message}")
      is MBFragment -> value.show()
    }
  }
}
