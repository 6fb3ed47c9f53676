package com.syrino.android.app.observable

import androidx.databinding.Observable

/**
 * Receives property changes of a data-binding observable (see ObservableObserver).
 */
fun interface ObservableCallback
{
    fun onPropertyChanged(sender: Observable, propertyId: Int)
}
