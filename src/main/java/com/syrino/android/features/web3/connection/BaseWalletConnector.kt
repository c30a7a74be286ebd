/*
 * Runs the shared wallet handshake: performHandshake asks the subclass for an address and chain
 * id, stores both, builds a sign-in message from them and asks the wallet to sign its text. On
 * success the caller gets the address and the signature, and failures from either step reach
 * onError.
 */
package com.syrino.android.features.web3.connection

import android.content.Context
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.model.SiweMessage

/**
 * Base Web3 Connector
 *
 * This class defines an inheritable base class for handling web3 wallet connections.
 */

abstract class BaseWalletConnector
{
    var message: SiweMessage = SiweMessage()
        get() = field.ifEmpty { createMessage(address, chainId) }
    var address: String = String.empty()
    // -1 means no chain yet, and a message whose chainId is -1 or lower counts as empty.
    var chainId = -1L

    abstract fun requestAddress(onSuccess: MNBiConsumer<String, Long>,
                                onError: MNConsumer<Throwable>? = null)

    abstract fun createMessage(address: String, chainId: Long): SiweMessage
    abstract fun personalSign(address: String, message: String, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>)

    fun performHandshake(context: Context, onSuccess: MNBiConsumer<String, String>, onError: MNConsumer<Throwable>?) {
        requestAddress(
            { address, chainId ->
                this.address = address
                this.chainId = chainId
                message = createMessage(address, chainId)
                // A failed signature is passed on to onError.
                personalSign(address, message.toMessage().toString(), { signature ->
                    onSuccess.accept(address, signature)
                }, { error -> onError?.accept(error) })
            }, onError
        )
    }

}
