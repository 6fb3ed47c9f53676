/*
 * Holds a labelled group of search results for discovery screens. It is filled either by Gson or
 * by two factories: one wraps a member list and the other copies a prompt's fields.
 */
package com.syrino.android.data.json

import android.content.Context
import com.google.gson.annotations.SerializedName

class DiscoveryGroupData : JsonData()
{
    @JvmField @SerializedName("id")       var id: String = ""
    @JvmField @SerializedName("label")    var label: String = ""
    @JvmField @SerializedName("more_link")var moreLink: String = ""
    @JvmField @SerializedName("items")    var items: List<SearchResultData> = emptyList()

    /**
     * A group with an id and label but no items still counts as empty.
     */
    override fun isEmpty(): Boolean = items.isEmpty()

    companion object
    {
        @JvmStatic
        fun createFromMembers(members: List<MemberData>): DiscoveryGroupData
        {
            val data = DiscoveryGroupData()
            // Each member becomes a new SearchResultData with only its user set, and the group's
            // id, label and moreLink keep their empty defaults.
            data.items = members.map {
                SearchResultData().apply {
                    user = it
                }
            }
            return data
        }

        fun createFromPrompt(context: Context, prompt: PromptData) =
            DiscoveryGroupData().apply {
                id = prompt.id.toString()
                // The label is turned into text through the given Context, so this factory needs
                // one while the list-based one does not.
                label = prompt.label.get(context)
                moreLink = prompt.moreLink
                items = prompt.items
        }
    }
}
