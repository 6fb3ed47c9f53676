package com.syrino.android.features.feed.cards

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

abstract class BaseFeedCardComponent<C : BaseCompositeComponent<C, M>, M : BaseCardModel<M, FC>, FC : FeedCard>(
    model: M,
) : BaseCompositeComponent<C, M>(model) {
    private val cardModelObserver =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any property change, whatever its id, re-renders and repopulates the whole card.
                renderAndPopulate()
            }
        }

    /**
     * The callback is active only while the view is attached; detach removes it before the base
     * teardown runs.
     */
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        (model.cardModel as BaseObservable)
            .addOnPropertyChangedCallback(cardModelObserver)
    }

    override fun onComponentViewDetached() {
        (model.cardModel as BaseObservable).removeOnPropertyChangedCallback(cardModelObserver)
        super.onComponentViewDetached()
    }
}
