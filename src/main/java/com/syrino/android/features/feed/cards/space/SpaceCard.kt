/*
 * Wraps feed data whose payload is a space, and picks the card class for it. create() returns
 * MemberCard or NonMemberCard for a SolmeBex, depending on membership, and a plain SpaceCard for
 * every other space. The space is never stored: it is read from feedData each time it is used.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.models.FeedCard

open class SpaceCard(feedData: FeedData) : FeedCard(feedData)
{
    companion object
    {
        // Builds a plain SpaceCard; with no argument it wraps a default FeedData, and
        // @JvmOverloads gives Java callers that no-argument form too.
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): SpaceCard
        {
            return SpaceCard(feedData)
        }

        @JvmStatic
        fun create(feedData: FeedData): SpaceCard
        {
            // Only a SolmeBex gets a subclass, and isMember() picks which one. Networks, live
            // spaces and segments get a plain card.
            return when (val space = feedData.space)
            {
                is SolmeBex -> if (space.isMember) MemberCard(feedData) else NonMemberCard(feedData)
                is Network,
                is LiveSpace,
                is Segment -> empty(feedData)

                Network.EMPTY,
                SolmeBex.EMPTY,
                LiveSpace.EMPTY,
                Space.EMPTY,
                NonOwnableSpace.EMPTY,
                OwnableSpace.EMPTY -> empty(feedData)
                // Space is an open interface here, so any other kind also gets a plain card.
                else -> empty(feedData)
            }
        }
    }

    /**
     * A getter rather than a stored field, so it always reflects the current feedData.space.
     */
    val space: Space
        get() = feedData.space

    /**
     * linkedMapOf keeps the printed order (feed ID, space name, class type); simpleName shows
     * which subclass create picked.
     */
    override fun toString(): String
    {
        return String.toFancyString(
            linkedMapOf(
                "Feed ID" to feedData.id,
                "Space Name" to space.name,
                "Class Type" to javaClass.simpleName,
            )
        )
    }
}
