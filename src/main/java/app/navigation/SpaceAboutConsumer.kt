/*
 * Dispatches one result of a SpaceAboutNavigationBuilder flow back to the builder, with the branch
 * fixed at construction deciding how the value is cast and where it goes. Intent values go to
 * either the optional intent consumer or the result consumer, and CommandError values go to
 * onFailure.
 */
package app.navigation

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class SpaceAboutConsumer<T : Any>(
    @JvmField
    val builder: SpaceAboutNavigationBuilder,
    // Selects which callback this instance performs.
    @JvmField
    val branch: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        when (branch) {
            0 -> {
                // The cast throws ClassCastException if the value given to this branch is not an
                // Intent.
                val result = t as Intent
                // The safe call makes this a no-op when the builder has no intent consumer set.
                builder.intentConsumer?.accept(result)
            }
            1 -> {
                val error = t as CommandError
                builder.onFailure(error)
            }
            2 -> {
                val error = t as CommandError
                builder.onFailure(error)
            }
            3 -> {
                val result = t as Intent
                builder.resultConsumer.accept(result)
            }
            else -> {
                // Any branch number outside 0 to 3 is handled as a failure, the same as branches 1
                // and 2.
                val error = t as CommandError
                builder.onFailure(error)
            }
        }
    }
}
