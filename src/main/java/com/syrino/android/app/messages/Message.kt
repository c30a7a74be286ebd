package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Something sent over a [Bus] from one part of the app to the others.
 */
interface Message {

    /**
     * A bus that hands each message sent to every subscriber collecting at that moment.
     */
    interface Bus<T> {
        /** Sends [message], suspending until every current subscriber has room for it. */
        suspend fun send(message: T)

        /** Sends [message] from a coroutine launched in [scope], for callers outside a coroutine. */
        fun send(message: T, scope: CoroutineScope)

        /** The messages sent from now on. */
        fun subscribe(): Flow<T>
    }
}
