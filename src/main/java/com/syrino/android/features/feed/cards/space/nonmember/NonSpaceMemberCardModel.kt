/*
 * Model for the non-member composite; it inherits BaseSpaceCardModel's space navigation unchanged.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.features.feed.cards.space.BaseSpaceCardModel
import com.syrino.android.features.feed.cards.space.SpaceCard

class NonSpaceMemberCardModel : BaseSpaceCardModel<NonSpaceMemberCardModel, SpaceCard>()
