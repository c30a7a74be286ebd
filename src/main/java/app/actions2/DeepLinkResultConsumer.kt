/*
 * Adapts plain Kotlin lambdas to the MNConsumer interface, so a function can be passed where an
 * MNConsumer is expected. Each class forwards acceptThrows straight to its callback, and the two
 * DeepLinkResult classes differ only in name.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class DeepLinkResultConsumer(
    val callback: (DeepLinkResult) -> Unit,
) : MNConsumer<DeepLinkResult>, Serializable {
    override fun acceptThrows(result: DeepLinkResult) {
        callback(result)
    }
}

class LaunchResultConsumer(
    val callback: (DeepLinkResult) -> Unit,
) : MNConsumer<DeepLinkResult>, Serializable {
    override fun acceptThrows(result: DeepLinkResult) {
        callback(result)
    }
}

class CommandErrorConsumer(
    val callback: (CommandError) -> Unit,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        callback(error)
    }
}
