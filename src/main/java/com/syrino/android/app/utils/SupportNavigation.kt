package com.syrino.android.app.utils

import android.os.Handler
import android.os.Looper
import app.dispatch8.IndexedAction
import app.live.callbacks.DeferredNavigationAction
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Opens in-app support: registers the user with Intercom first when they have never used it,
 * otherwise presents Intercom, or the report-a-problem link when its client is not ready.
 */
fun SubscriptionHandler.onSupportClicked() = IndexedAction(this, 17).run()

/**
 * Runs a navigation action on the next pass of the UI thread, after the menu that offered it has
 * finished handling the tap.
 */
fun deferredNavigationAction(action: () -> Unit)
{
    Handler(Looper.getMainLooper()).post { action() }
}

/**
 * Support without Intercom: opens the network's help page.
 */
fun supportNavigateTo() = DeferredNavigationAction(4).run()
