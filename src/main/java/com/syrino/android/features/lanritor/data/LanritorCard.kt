package com.syrino.android.features.lanritor.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatCardData
import com.syrino.android.data.json.chat.LanritorCardKind
import com.syrino.android.extensions.toMNString

/**
 * A card the AI host (Lanritor) posts in chat, read from a message's card data. A missing kind
 * reads as UNKNOWN, missing texts as empty.
 */
class LanritorCard(val data: ChatCardData)
{
    val kind: LanritorCardKind
        get() = data.kind ?: LanritorCardKind.UNKNOWN

    val title: MNString
        get() = data.title.orEmpty().toMNString()

    val text: MNString
        get() = data.text.orEmpty().toMNString()

    val parameters: LanritorCardParameters
        get() = LanritorCardParameters.from(data.parameters)
}
