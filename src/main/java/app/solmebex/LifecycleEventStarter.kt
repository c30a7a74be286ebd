/*
 * Runs the event subscription only while the fragment is at least STARTED. repeatOnLifecycle
 * starts a new EventBusSubscriber on each start and cancels it on stop.
 */
package app.solmebex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment

class LifecycleEventStarter(private val fragment: SolmeBexCollectionFragment) {
    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EventBusSubscriber(fragment).start()
        }
    }
}
