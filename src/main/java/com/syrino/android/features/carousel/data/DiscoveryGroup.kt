/*
 * Adapts a DiscoveryGroupData to BaseDiscovery, exposing its label, more-link and items, and
 * classifies the group by its first item. The secondary constructor builds the data from a member
 * list through DiscoveryGroupData.createFromMembers.
 */
package com.syrino.android.features.carousel.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import org.apache.commons.lang3.StringUtils

open class DiscoveryGroup(private val groupData: DiscoveryGroupData) : BaseDiscovery
{
    constructor(members : List<MemberData>) : this(DiscoveryGroupData.createFromMembers(members))

    val items : List<SearchResultData> get() = groupData.items

    override fun hasMore() : Boolean
    {
        // A more link is offered only when the link is not blank and there are at least two items,
        // so a single-item group never has one.
        return StringUtils.isNotBlank(groupData.moreLink) && groupData.items.size > 1
    }

    override fun getLabel() : MNString
    {
        return MNString.fromString(groupData.label)
    }

    override fun getMoreLink() : String
    {
        return groupData.moreLink
    }

    // 0: no items, 1: members, 2: other entities
    fun getType() : Int
    {
        return when
        {
            groupData.items.isEmpty() -> 0
            // Only the first item is inspected, so a mixed group that starts with a member is
            // still type 1.
            groupData.items.first().isMember() -> 1
            else -> 2
        }
    }
}
