/*
 * Builds the parts a WcSession takes: a Moshi with Kotlin reflection support, a session store file
 * in the app's files directory, and the payload adapter, store and transport builder.
 */
package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import app.web3.walletconnect.WalletConnectFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dev.pinkroom.walletconnectkit.common.Dispatchers
import org.walletconnect.Session
import org.walletconnect.impls.WCSessionStore
import java.io.File

/**
 * Builds what a WalletConnect session needs: the JSON adapter, the session store (a file in the
 * app's files) and the bridge transport.
 */
class WalletConnectModule(context: Context) {
    val moshi: Moshi = provideMoshi()

    val sessionStoreFile: File = File(context.filesDir, "walletconnect_sessions.json")

    /**
     * Each of these three is created on first use by WalletConnectFactory with this module and
     * cast to the type WcSession needs.
     */
    val payloadAdapter: Session.PayloadAdapter by lazy { WalletConnectFactory(this, 0).invoke() as Session.PayloadAdapter }

    val sessionStore: WCSessionStore by lazy { WalletConnectFactory(this, 1).invoke() as WCSessionStore }

    val transportBuilder: Session.Transport.Builder by lazy { WalletConnectFactory(this, 2).invoke() as Session.Transport.Builder }

    companion object {
        @JvmStatic
        fun provideDispatchers(): Dispatchers = Dispatchers()

        @JvmStatic
        fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
