/*
 * Holds a toast's text, colors and link callback; link taps reach the callback through
 * MNCallback.safeInvoke.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ToastModel : BaseComponentModel<ToastModel>()
{
    var text: MNString = MNString.EMPTY

    var textColor: MNColor = MNColor.black_alpha0

    /**
     * Takes textColor's starting value when the model is built; later changes to textColor do not
     * change it.
     */
    var backgroundColor: MNColor = textColor

    /**
     * Defaults to a no-op, so link taps do nothing until a handler is set.
     */
    var onLinkClicked: MNBiConsumer<ToastModel, String>? = MNBiConsumer { _, _ -> }

    fun signalLinkClicked(url: String)
    {
        MNCallback.safeInvoke(onLinkClicked, this, url)
    }
}
