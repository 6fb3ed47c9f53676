package com.syrino.android.features.chat.component.start

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of the start-new-chat row; it carries no data of its own. */
class StartNewChatModel : BaseComponentModel<StartNewChatModel>()
