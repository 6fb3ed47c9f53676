/*
 * Holds the raw timestamp plus the shadow and visibility flags that ChatSeparatorComponent reads
 * when it populates the separator.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ChatSeparatorModel : BaseComponentModel<ChatSeparatorModel>(), ChatComponentModel {

    // region Properties
    var timestamp: String = ""

    var hasShadow: Boolean = false

    var hasTimestamp: Boolean = true
    // endregion

    // region Config
    override fun copy(source: ChatSeparatorModel) {
        super.copy(source)
        this.timestamp = source.timestamp
    }
    // endregion
}
