/*
 * Payload for a user joining a space, holding the space's type and id, the user's id and a
 * membership record. Emptiness depends only on the user id, so a payload whose space id is still
 * -1 counts as non-empty once a user id is set.
 */
package com.syrino.android.features.flexspaces.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MembershipData

class UserJoinedSpaceEventData: JsonData()
{
    @SerializedName("space_type")
    var spaceType: SpaceType? = null

    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("user_id")
    var userId: Long = -1

    @SerializedName("membership")
    var membership: MembershipData = MembershipData()

    override fun isEmpty(): Boolean =
            userId <= -1
}
