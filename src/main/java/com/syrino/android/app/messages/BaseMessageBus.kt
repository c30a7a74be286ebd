package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * [Message.Bus] over a shared flow with no replay: a message reaches only the subscribers that
 * collect when it is sent.
 */
open class BaseMessageBus<T> : Message.Bus<T> {
    /**
     * There is no buffer, so emit suspends until every current subscriber takes the message. With
     * no subscribers the message is dropped at once.
     */
    private val messages = MutableSharedFlow<T>()

    override suspend fun send(message: T) {
        messages.emit(message)
    }

    override fun send(message: T, scope: CoroutineScope) {
        scope.launch { messages.emit(message) }
    }

    override fun subscribe(): Flow<T> = messages.asSharedFlow()
}
