package com.syrino.android.ui.utils

import android.view.View
import com.jakewharton.rxbinding3.view.layoutChanges
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

object KeyboardHandler {
    /**
     * Last reported state, shared by every bound view because this is a singleton. The listener
     * fires only when the state flips.
     */
    var keyboardListenerBound: Boolean = false

    fun bindKeyboardListener(
        view: View,
        handler: SubscriptionHandler?,
        listener: MNConsumer<Boolean>
    ) {
        view.layoutChanges()
            .compose(RxUtil.bindToLifecycle<Unit>(handler))
            .subscribe {
                // The keyboard is considered shown when the bottom window inset exceeds the
                // stable bottom inset taken by the system bars
                val insets = view.rootWindowInsets
                val isVisible = insets != null &&
                    insets.systemWindowInsetBottom > insets.stableInsetBottom
                // Example: a navigation bar alone gives equal insets, so this still counts as
                // hidden.
                if (isVisible != keyboardListenerBound) {
                    keyboardListenerBound = isVisible
                    listener.accept(isVisible)
                }
            }
    }
}
