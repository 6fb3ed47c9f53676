package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

/**
 * SpaceCard.create builds this for a SolmeBex whose isMember() is false.
 */
class NonMemberCard(feedData: FeedData) : SpaceCard(feedData)
