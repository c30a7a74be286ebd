/*
 * Receives the outcome of loading a space for a TagNavigationBuilder, with branch choosing how it
 * is read. Branch 0 treats the value as the loaded OwnableSpace, stores it on the builder and
 * resumes navigation. Any other branch treats it as a CommandError and reports failure.
 */
package app.navigation

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class TagNavigationConsumer<T : Any>(
    @JvmField
    val builder: TagNavigationBuilder,
    // Selects which callback this instance performs.
    @JvmField
    val branch: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        val builder = this.builder
        when (branch) {
            0 -> {
                val space = t as OwnableSpace
                // The space is assigned before continueNavigation is called so that it is already
                // on the builder when navigation continues.
                builder.space = space
                builder.continueNavigation()
            }
            else -> {
                builder.onFailure(t as CommandError)
            }
        }
    }
}
