/*
 * Gathers shared RxJava helpers: ready-made no-op and back-press callbacks, guarded emitter calls,
 * and builders that tie streams to a SubscriptionHandler.
 */
package com.syrino.android.presenters.utils

import android.widget.ScrollView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnScrollChangedEvent
import com.syrino.android.app.callbacks.OnScrollChangedEventObservable
import com.syrino.android.contexts.MBApplication
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableTransformer
import callbacks4.LifecycleBindingTransformer

object RxUtil {

    @JvmStatic
    fun getEmptyAction(): MNAction = MNAction {}

    @JvmStatic
    val pressBackAction: MNAction = MNAction { MBApplication.getMainActivity().onBackPressed() }

    @JvmStatic
    fun <T> getEmptyConsumer(): MNConsumer<T> = MNConsumer { }

    @JvmStatic
    fun <T : Any> safeOnNext(emitter: ObservableEmitter<T>?, value: T) {
        // Skips null or disposed emitters, so nothing is emitted after a subscriber has gone.
        if (emitter != null && !emitter.isDisposed) {
            emitter.onNext(value)
        }
    }

    @JvmStatic
    fun safeOnError(emitter: ObservableEmitter<*>?, error: Throwable?) {
        if (emitter != null && !emitter.isDisposed) {
            // A null error with a live emitter throws NullPointerException here.
            emitter.onError(error!!)
        }
    }

    @JvmStatic
    fun <T> bindToLifecycle(handler: SubscriptionHandler?): ObservableTransformer<T, T> {
        // The cast is unchecked; the transformer is used for any element type.
        return LifecycleBindingTransformer(handler) as ObservableTransformer<T, T>
    }

    @JvmStatic
    fun scrollChangedEvent(view: ScrollView?, handler: SubscriptionHandler?): Observable<OnScrollChangedEvent> {
        // Fails at once with a message rather than later inside the observable.
        view ?: throw NullPointerException("view is null when create scrollChangedEvent")
        return OnScrollChangedEventObservable(view, handler)
    }
}
