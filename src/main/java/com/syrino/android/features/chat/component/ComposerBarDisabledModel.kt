/*
 * Holds the single message for ComposerBarDisabledComponent, starting as MNString.EMPTY; every
 * setter returns the model itself, so calls can be chained.
 */
package com.syrino.android.features.chat.component

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerBarDisabledModel : BaseComponentModel<ComposerBarDisabledModel>()
{
    internal var message: MNString = MNString.EMPTY

    fun setMessage(text: MNString) = apply { message = text }
    fun setMessage(text: String) = apply { message = MNString.fromString(text) }
    /**
     * Returns the model like the other setters.
     */
    fun clearMessage() = setMessage(MNString.EMPTY)

    fun getMessage() = message

    @Suppress("unused")
    fun setMessageRes(@StringRes stringId: Int) = apply { message = MNString.fromStringRes(stringId) }
}
