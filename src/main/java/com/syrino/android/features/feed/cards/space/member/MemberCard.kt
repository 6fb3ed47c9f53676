package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

/**
 * SpaceCard.create builds this for a SolmeBex whose isMember() is true.
 */
class MemberCard(feedData: FeedData) : SpaceCard(feedData)
