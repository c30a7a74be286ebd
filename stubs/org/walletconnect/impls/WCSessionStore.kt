/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect:walletconnect, JitPack),
 * which the registry does not serve. Only the members the app uses.
 */
package org.walletconnect.impls

import org.walletconnect.Session

/**
 * Keeps sessions across app restarts, by handshake topic.
 */
interface WCSessionStore {
    fun load(id: String): State?
    fun store(id: String, state: State)
    fun remove(id: String)
    fun list(): List<State>

    data class State(
        val config: Session.Config,
        val clientData: Session.PeerData,
        val peerData: Session.PeerData?,
        val handshakeId: Long?,
        val currentKey: String,
        val approvedAccounts: List<String>?,
        val chainId: Long?,
    )
}
