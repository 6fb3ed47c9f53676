package com.syrino.android.features.live.models

import com.syrino.android.app.models.strings.MNString

/**
 * Heading row above the speakers or the viewers of a live space.
 */
class ParticipantSectionItem : ParticipantItem
{
    enum class Type(val value: MNString) {
        SPEAKERS(MNString.fromString("Speakers")),
        VIEWERS(MNString.fromString("Viewers"))
    }

    var role: Type = Type.VIEWERS

    fun isSpeaker(): Boolean = role == Type.SPEAKERS
}
