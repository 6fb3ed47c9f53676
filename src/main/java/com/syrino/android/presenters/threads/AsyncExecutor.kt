package com.syrino.android.presenters.threads

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * Runs work on a shared thread pool and delivers the results on the main thread.
 */
object AsyncExecutor {
    /**
     * 5 core threads. Threads beyond the core are only added once the 30-slot queue is full, up to
     * 128. Extra threads end after 1 second idle. When all 128 threads are busy and the queue is
     * full, CallerRunsPolicy runs the task on the submitting thread.
     */
    private val executor = ThreadPoolExecutor(
        5,
        128,
        1L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(30),
        object : ThreadFactory {
            private val threadCounter = AtomicInteger(0)

            override fun newThread(runnable: Runnable): Thread {
                // Produces names "Mighty #1", "Mighty #2", and so on.
                return Thread(runnable, "Mighty #${threadCounter.incrementAndGet()}")
            }
        },
        ThreadPoolExecutor.CallerRunsPolicy()
    )

    /**
     * Runs an action off the main thread on a thread from the Thread Pool Executor
     */
    fun execute(handler: SubscriptionHandler?, action: MNAction): Disposable {
        // Emits no item, only completion, so the empty onNext consumer is never called.
        val asyncAction: Observable<Int> = Observable.create { emitter ->
            MNCallback.safeInvoke(action)
            emitter.onComplete()
        }
        return execute(handler, asyncAction, RxUtil.getEmptyConsumer(), RxUtil.getEmptyConsumer())
    }

    /**
     * Runs a specified task off the main thread on a thread from the Thread Pool Executor
     */
    @JvmStatic
    fun <T> execute(
        handler: SubscriptionHandler?,
        task: Observable<T>,
        onNext: MNConsumer<T>,
        onError: MNConsumer<Throwable>
    ): Disposable {
        // The task runs on the pool. onNext and onError are always delivered on the main thread.
        return task
            .subscribeOn(Schedulers.from(executor))
            .compose(RxUtil.bindToLifecycle(handler))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> onNext.accept(result) }, { error -> onError.accept(error) })
    }
}
