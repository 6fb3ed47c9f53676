package com.syrino.android.app.network

import app.callbacks.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * One REST request: the observable that performs it, the [errorPolicy] that decides which server
 * errors reach the caller, and (optionally) a source to send again when the server answers with one
 * of the retry statuses. Failures are translated into a [CommandError] by CallbackDispatcher kind 10
 * and routed through [CommandExecutor.handleError].
 */
class Command<T> @JvmOverloads constructor(val errorPolicy: ServerErrorPolicy = ServerErrorPolicy.DEFAULT)
{
    lateinit var source: Observable<out T>
        private set

    /** Sent again, once, when the server answers with one of [retryStatuses]. */
    var retrySource: Observable<out T>? = null
        private set

    private var retryStatuses: IntArray = IntArray(0)

    private var disposable: Disposable? = null

    /** True while the request is running. */
    val isActive: Boolean
        get() = disposable?.isDisposed == false

    fun shouldRetry(status: Int): Boolean = retrySource != null && retryStatuses.contains(status)

    fun send(
        handler: SubscriptionHandler?,
        source: Observable<out T>,
        onSuccess: MNConsumer<in T>?,
        onError: MNConsumer<in CommandError>?
    ): Command<T>
    {
        this.source = source
        // The error path needs a handler for the dialogs and flows it may start.
        val errorHandler = handler ?: FragmentNavigator.subscriptionHandler
        val translator = CallbackDispatcher(10, errorHandler, this, onSuccess, onError)

        @Suppress("UNCHECKED_CAST")
        disposable = AsyncExecutor.execute(
            handler,
            source as Observable<T>,
            MNConsumer<T> { result -> onSuccess?.accept(result) },
            MNConsumer<Throwable> { throwable -> translator.accept(throwable) }
        )
        return this
    }

    fun sendWithRetry(
        handler: SubscriptionHandler?,
        source: Observable<out T>,
        onSuccess: MNConsumer<in T>?,
        onError: MNConsumer<in CommandError>?,
        retrySource: Observable<out T>,
        vararg retryStatuses: Int
    ): Command<T>
    {
        this.retrySource = retrySource
        this.retryStatuses = retryStatuses
        return send(handler, source, onSuccess, onError)
    }

    /** Stops the request; its callbacks are not called afterwards. */
    fun cancel()
    {
        disposable?.dispose()
    }
}
