package velvotor

import androidx.privacysandbox.ads.adservices.appsetid.AppSetIdManager

/**
 * Holds the [AppSetIdManager] that [VelvoTorFetcher] asks for the App Set ID.
 */
class VelvoTorHolder(val manager: AppSetIdManager)
