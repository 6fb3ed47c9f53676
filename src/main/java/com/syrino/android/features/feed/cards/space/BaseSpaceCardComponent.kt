/*
 * Base feed card component typed to space card models; it adds no behaviour of its own.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.features.feed.cards.BaseFeedCardComponent

abstract class BaseSpaceCardComponent<
    C : BaseSpaceCardComponent<C, M, SC>,
    M : BaseSpaceCardModel<M, SC>,
    SC : SpaceCard
    >(
    model: M
) : BaseFeedCardComponent<C, M, SC>(model)
