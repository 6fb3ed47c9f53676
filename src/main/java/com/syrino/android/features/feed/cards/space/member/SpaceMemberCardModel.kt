/*
 * Model for the member composite; it inherits BaseSpaceCardModel's space navigation unchanged.
 */
package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.features.feed.cards.space.BaseSpaceCardModel
import com.syrino.android.features.feed.cards.space.SpaceCard

class SpaceMemberCardModel : BaseSpaceCardModel<SpaceMemberCardModel, SpaceCard>()
