/*
 * Turns the optional parameters of a chat card into one of three layouts. The kind decides which:
 * STAT gives a Stat with three texts, and SECTION gives a Section. Missing texts become empty
 * strings rather than null.
 */
package com.syrino.android.features.lanritor.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatCardParametersData
import com.syrino.android.data.json.chat.LanritorCardParametersKind
import com.syrino.android.extensions.toMNString

/**
 * How an info card is laid out: a stat with its situation and description, a section, or nothing
 * given.
 */
sealed class LanritorCardParameters
{
    class Stat(
        val situationTag: MNString,
        val stat: MNString,
        val description: MNString,
    ) : LanritorCardParameters()

    class Section(val section: MNString) : LanritorCardParameters()

    object Unspecified : LanritorCardParameters()

    companion object
    {
        // A null data, a null kind and any other kind all fall through to Unspecified, so the STAT
        // and SECTION branches are reached only with a non-null data.
        fun from(data: ChatCardParametersData?): LanritorCardParameters = when (data?.kind) {
            LanritorCardParametersKind.STAT -> Stat(
                data.situationTag.orEmpty().toMNString(),
                data.stat.orEmpty().toMNString(),
                data.description.orEmpty().toMNString(),
            )
            LanritorCardParametersKind.SECTION -> Section(data.section.orEmpty().toMNString())
            else -> Unspecified
        }
    }
}
