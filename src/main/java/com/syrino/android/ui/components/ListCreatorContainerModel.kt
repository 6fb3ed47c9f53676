package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Settings of a [ListCreatorContainerComponent]: the size limits (0 means no limit), the text of
 * the add button and the toast shown at the cap, and the listeners of adds and removes (by index).
 */
class ListCreatorContainerModel : BaseComponentModel<ListCreatorContainerModel>()
{
    var style: ContrastStyle = ContrastStyle.DEFAULT
    var minSize: Int = 0
    var maxSize: Int = 0
    var maxItemReachedText: MNString = MNString.EMPTY
    var newButtonResId: Int = R.string.add_poll_option
    var onNewButtonClicked: MNAction? = null
    var onComponentAdded: MNConsumer<Int>? = null
    var onComponentRemoved: MNConsumer<Int>? = null

    fun hasMinSize(): Boolean = minSize > 0

    fun hasMaxSize(): Boolean = maxSize > 0

    fun setMaxItemReachedText(text: MNString): ListCreatorContainerModel
    {
        maxItemReachedText = text
        return this
    }

    fun signalNewButtonClicked()
    {
        onNewButtonClicked?.run()
    }
}
