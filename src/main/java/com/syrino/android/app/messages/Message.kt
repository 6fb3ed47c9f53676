package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Anything that can travel on a [Bus]: app events and navigation commands.
 */
interface Message
{
    /**
     * An app-wide bus. Senders emit messages, and every collector of [subscribe] that is active at
     * that moment receives them; a message sent while nobody collects is dropped.
     */
    open class Bus<T : Message>
    {
        val messages = MutableSharedFlow<T>(extraBufferCapacity = BUFFER_CAPACITY)

        fun subscribe(): Flow<T> = messages.asSharedFlow()

        suspend fun send(message: T)
        {
            messages.emit(message)
        }

        suspend fun emit(message: T) = send(message)

        /**
         * Returns at once; the message is emitted from a coroutine in [scope].
         */
        fun send(message: T, scope: CoroutineScope)
        {
            scope.launch { messages.emit(message) }
        }

        /**
         * Sends without suspending. Returns false when the buffer is full and the message was
         * dropped.
         */
        fun post(message: T): Boolean = messages.tryEmit(message)

        companion object
        {
            private const val BUFFER_CAPACITY = 64
        }
    }
}
