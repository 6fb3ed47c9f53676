/*
 * Gson-mapped pairing of one emoji with the person who reacted with it.
 */
package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

data class UsersReactionsData(
    @SerializedName("emoji") val emoji: String = "",
    @SerializedName("user") val user: PersonTinyData = PersonTinyData(),
) : JsonData() {
    /**
     * Counts as empty when the emoji is blank or the person data reports itself empty.
     */
    override fun isEmpty(): Boolean = emoji.isBlank() || user.isEmpty()
}
