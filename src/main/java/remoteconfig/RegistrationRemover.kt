package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration

/**
 * On close listener that forwards the request to remove itself to the listener
 * registration.
 */
class RegistrationRemover(
  val registration: ConfigUpdateListenerRegistration,
  private val mode: Int
) : () -> Unit {
  override fun invoke() {
    // Both branches remove the registration, so the mode has no effect on behaviour.
    when (mode) {
      0 -> registration.remove()
      else -> registration.remove()
    }
  }
}
