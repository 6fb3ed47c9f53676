package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.invite.data.AmbassadorLevel

/**
 * The network's ambassador levels, all known up front, as a list the level adapter can show.
 */
class Levels(levels: List<AmbassadorLevel>) : LegacySimpleIndexablePageableModel<AmbassadorLevel>(levels)
{
    companion object
    {
        @JvmStatic
        fun create(levels: ArrayList<AmbassadorLevel>): LegacyIndexablePageableModel<AmbassadorLevel> = Levels(levels)
    }
}
