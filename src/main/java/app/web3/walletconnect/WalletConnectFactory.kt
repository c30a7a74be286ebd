/*
 * Supplies a WalletConnect building block chosen by kind: a payload adapter, a file-backed session
 * store, or an OkHttp transport builder. All three share the module's Moshi instance.
 */
package app.web3.walletconnect

import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectModule
import okhttp3.OkHttpClient
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.MoshiPayloadAdapter
import org.walletconnect.impls.OkHttpTransport

// kind 0 builds the payload adapter, 1 the session store, any other kind the transport builder.
class WalletConnectFactory(
    private val module: WalletConnectModule,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> MoshiPayloadAdapter(module.moshi)
            1 -> {
                val value = module.sessionStoreFile
                // createNewFile only creates the file when it is absent and leaves an existing one
                // intact.
                value.createNewFile()
                FileWCSessionStore(value, module.moshi)
            }
            else -> OkHttpTransport.Builder(
                OkHttpClient.Builder().build(),
                module.moshi,
            )
        }
    }
}
