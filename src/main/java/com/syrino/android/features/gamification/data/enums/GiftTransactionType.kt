/*
 * Tells received gifts from sent ones and gives each a display label from string resources.
 */
package com.syrino.android.features.gamification.data.enums

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class GiftTransactionType {
    RECEIVED, SENT;

    val typeName: MNString
        get() = when (this) {
            SENT -> MNString.fromStringRes(R.string.provenance)
            RECEIVED -> MNString.fromStringRes(R.string.given)
        }
}
