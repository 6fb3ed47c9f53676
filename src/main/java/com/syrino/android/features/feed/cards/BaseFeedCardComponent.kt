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

    /** The card the callback is on: a holder's component is attached with the placeholder card and bound to its card later. */
    private var watchedCard: BaseObservable? = null

    private fun watch(card: BaseObservable?) {
        watchedCard?.removeOnPropertyChangedCallback(cardModelObserver)
        watchedCard = card?.also { it.addOnPropertyChangedCallback(cardModelObserver) }
    }

    /**
     * The callback is active only while the view is attached; detach removes it before the base
     * teardown runs.
     */
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        watch(model.cardModel as BaseObservable)
    }

    /** Each populate watches the card bound now. */
    override fun populateView() {
        if (watchedCard !== model.cardModel) watch(model.cardModel as BaseObservable)
        super.populateView()
    }

    override fun onComponentViewDetached() {
        watch(null)
        super.onComponentViewDetached()
    }
}
