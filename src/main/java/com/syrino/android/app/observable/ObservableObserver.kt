/*
 * Ties a data-binding property listener to a lifecycle. Property changes are forwarded to the
 * ObservableCallback, with the wrapped observable as sender, only between onResume and onPause.
 */
package com.syrino.android.app.observable

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ObservableObserver(
    private val observable: BaseObservable,
    private val observer: ObservableCallback): DefaultLifecycleObserver {

    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            observer.onPropertyChanged(observable, propertyId)
        }
    }

    /**
     * Detaching here stops callbacks while the owner is not resumed.
     */
    override fun onPause(owner: LifecycleOwner) {
        observable.removeOnPropertyChangedCallback(propertyCallback)
    }

    override fun onResume(owner: LifecycleOwner) {
        observable.addOnPropertyChangedCallback(propertyCallback)
    }
}
