/*
 * Pairs a Mutex with an optional SessionSubscriber that can be set later.
 */
package app.sessions.dependency

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(
    val mutex: Mutex,
    var subscriber: SessionSubscriber? = null
)
