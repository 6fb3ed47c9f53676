/*
 * Turns a ScrollView's scroll changes into an RxJava stream. Each subscription sets the view's
 * scroll listener and gives the subscriber a disposable that also observes the optional handler's
 * lifecycle. Disposing clears the listener and stops observing, and the lifecycle's destroy
 * disposes and then completes the stream.
 */
package com.syrino.android.app.callbacks

import android.widget.ScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits the scroll changes of [view] while subscribed. The subscription ends when [handler] is
 * destroyed, or when the subscriber disposes it.
 */
class OnScrollChangedEventObservable(
    private val view: ScrollView,
    private val handler: SubscriptionHandler?
) : Observable<OnScrollChangedEvent>() {
    override fun subscribeActual(observer: Observer<in OnScrollChangedEvent>) {
        // Subscribing off the main thread fails here, before any listener is set.
        MainThreadDisposable.verifyMainThread()
        val disposable = object : MainThreadDisposable(), DefaultLifecycleObserver {
            override fun onDispose() {
                view.setOnScrollChangeListener(null)
                handler?.lifecycle?.removeObserver(this)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // This is skipped when the subscriber already disposed, so onComplete never
                // follows a dispose.
                if (!isDisposed) {
                    dispose()
                    observer.onComplete()
                }
            }
        }
        observer.onSubscribe(disposable)
        view.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!disposable.isDisposed) observer.onNext(OnScrollChangedEvent(v, scrollX, scrollY, oldScrollX, oldScrollY))
        }
        handler?.lifecycle?.addObserver(disposable)
    }
}
