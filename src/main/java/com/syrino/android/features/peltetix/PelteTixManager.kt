/*
 * Sets up a floating action button model with the network color theme, an edit icon and a
 * debounced click handler, then marks it dirty. It then requests one tag with an empty term and
 * clears the busy flag whether the request succeeds or fails.
 */
package com.syrino.android.features.peltetix

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler
import ui.text.TextComponentCallbacks

object PelteTixManager
{
    fun initializeFloatingActionButton(subscriptionHandler: SubscriptionHandler, model: FloatingActionButtonModel)
    {
        model.colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
        model.iconId = R.drawable.ic_mighty_edit
        model.onClickHandler = MNDebouncer().debouncedConsumer<FloatingActionButtonModel> { TextComponentCallbacks(5).invoke(it) }
        model.markDirty()

        // The returned tags are not read; only the request's completion changes the model.
        NetworkPresenter.getTags(
            handler = subscriptionHandler,
            term = String.empty(),
            page = 1,
            perPage = 1,
            onSuccess = { model.markBusy(false) },
            onError = { model.markBusy(false) }
        )
    }
}
