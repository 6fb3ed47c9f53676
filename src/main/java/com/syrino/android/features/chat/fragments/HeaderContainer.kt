/*
 * Holds the components that one conversation row container reuses across binds: the wrapped
 * content component plus an attribution and a separator component.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionModel
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The defaults create fresh header components for each container, so rows never share header
 * instances.
 */
data class HeaderContainer(
    val originalBinderComponent: BaseComponent<*, *>,
    val attributionComponent: ChatAttributionComponent = ChatAttributionComponent(
        ChatAttributionModel()
    ),
    val timestampComponent: ChatSeparatorComponent = ChatSeparatorComponent(ChatSeparatorModel()),
)
