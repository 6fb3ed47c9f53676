/*
 * Base model for space cards that supplies the primary navigation to the card's space.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.utils.sendNavigationCommand

abstract class BaseSpaceCardModel<
    M : BaseSpaceCardModel<M, SC>,
    SC : SpaceCard>
    : BaseCardModel<M, SC>()
{
    /**
     * Casts cardModel to SpaceCard and sends NavigateToSpace with that space's id; subclasses may
     * override it.
     */
    open fun handlePrimaryNavigation()
    {
        val spaceCard = cardModel as SpaceCard
        val space = spaceCard.space

        sendNavigationCommand(NavigateToSpace(spaceId = space.id))
    }
}
