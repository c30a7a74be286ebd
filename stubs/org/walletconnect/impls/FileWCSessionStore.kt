/*
 * Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect:walletconnect, JitPack),
 * which the registry does not serve. Only the members the app uses: sessions are kept as JSON in
 * one file.
 */
package org.walletconnect.impls

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File

class FileWCSessionStore(private val storageFile: File, moshi: Moshi) : WCSessionStore {
    private val adapter = moshi.adapter<Map<String, WCSessionStore.State>>(
        Types.newParameterizedType(Map::class.java, String::class.java, WCSessionStore.State::class.java)
    )

    private val states: MutableMap<String, WCSessionStore.State> =
        (if (storageFile.length() > 0) adapter.fromJson(storageFile.readText()) else null).orEmpty().toMutableMap()

    @Synchronized
    override fun load(id: String): WCSessionStore.State? = states[id]

    @Synchronized
    override fun store(id: String, state: WCSessionStore.State) {
        states[id] = state
        writeToFile()
    }

    @Synchronized
    override fun remove(id: String) {
        states.remove(id)
        writeToFile()
    }

    @Synchronized
    override fun list(): List<WCSessionStore.State> = states.values.toList()

    private fun writeToFile() {
        storageFile.writeText(adapter.toJson(states))
    }
}
