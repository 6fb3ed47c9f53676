/*
 * Gson-mapped gift transaction holding the gift definition, recipient, sender, message and
 * creation time. The gifted post, chat or comment comes from fields inherited from TargetableData,
 * which the flags below test.
 */
package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.TargetableData
import com.syrino.android.extensions.empty

class GiftTransactionData : TargetableData() {
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("gift_definition")
    var giftDefinition: GiftDefinitionData = GiftDefinitionData()

    @SerializedName("user")
    var user: PersonThinData = PersonThinData()

    @SerializedName("sender")
    var sender: PersonThinData = PersonThinData()

    @SerializedName("message")
    var message: String = String.empty()

    @SerializedName("created_at")
    var createdAt: String = String.empty()

    /** The gifted item (post, chat message or comment) this transaction points at. */
    val targetable: TargetableData
        get() = this

    /**
     * Each flag checks only its own inherited field for null, so the flags are not mutually
     * exclusive.
     */
    val isAnyPost: Boolean
        get() = post != null

    val isChatMessage: Boolean
        get() = chat != null

    val isComment: Boolean
        get() = comment != null

    /**
     * It counts as empty while id is still -1 or lower, as it is when the JSON carries no id.
     */
    override fun isEmpty(): Boolean = id <= -1
}
