package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Registers a config update listener that feeds the producer scope and removes the
 * registration once the scope is closed.
 */
class ConfigUpdatesFlow(
  private val config: FirebaseRemoteConfig
) : suspend (ProducerScope<ConfigUpdate>) -> Unit {
  /**
   * The listener must be registered before awaitClose, which suspends until the scope closes and
   * then runs the removal.
   */
  override suspend fun invoke(scope: ProducerScope<ConfigUpdate>) {
    val registration: ConfigUpdateListenerRegistration =
      config.addOnConfigUpdateListener(`RemoteConfigKt$configUpdates$1$registration$1`(config, scope))
    // Without removing the registration, updates would keep arriving after the collector is gone.
    scope.awaitClose(RegistrationRemover(registration, 0))
  }
}
