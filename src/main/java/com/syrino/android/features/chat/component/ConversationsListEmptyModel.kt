package com.syrino.android.features.chat.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of the empty conversations list; a tap on its call-to-action button is passed on as a
 * click on this model.
 */
class ConversationsListEmptyModel : BaseComponentModel<ConversationsListEmptyModel>()
{
    val onActionButtonClicked: MNConsumer<ButtonModel> = MNConsumer { signalClick() }
}
