/*
 * Defines the chat kind of space feature, keyed by ChatId and mapped to OwnableSpaceFeature.CHAT.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

interface Chat<T : Any> : Feature<T> {
    override val id: ChatId

    class ChatId(override val value: Long) : Feature.FeatureId

    override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = OwnableSpaceFeature.CHAT

    /**
     * Null-object chat: Feature members come from Feature.EMPTY, the id is -1 and it maps to no
     * ownable feature.
     */
    object EMPTY : Chat<Any>, Feature<Any> by Feature.EMPTY {
        override val id: ChatId = ChatId(-1)

        override fun toOwnableSpaceFeature(): OwnableSpaceFeature? = null
    }
}
