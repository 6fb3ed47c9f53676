/*
 * Backs UnimplementedComponent. setMessage returns the model itself, so calls can be chained.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class UnimplementedModel : BaseComponentModel<UnimplementedModel>()
{
    var onDismissClicked: MNAction? = null
    var message: MNString = MNString.EMPTY
    var allowDismiss = true

    fun setMessage(@StringRes id: Int) = apply { message = MNString.fromStringRes(id) }

    fun signalDismissClick()
    {
        // If onDismissClicked was never set, a dismiss click does nothing.
        onDismissClicked?.run()
    }
}
