/*
 * Holds the card a container component shows, with the width it is laid out at: the deprecated
 * screen width less eight grid units, and a minimum width of zero.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.R
import com.syrino.android.app.component.WidthAdjustableModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class IndividualProfilePromptContainerModel: BaseComponentModel<IndividualProfilePromptContainerModel>(),
                                             WidthAdjustableModel
{
    // Defaults to the placeholder card, which cannot build a row, so callers set a real card
    // before the component populates.
    var card: IndividualProfilePromptCard = IndividualProfilePromptCard.empty()

    override var width: MNDimen = MNDimen.fromSubtraction(
        MNDimen.fromDimension(Config.getScreenWidthDeprecated()),
        MNDimen.fromDimensionRes(R.dimen.eight_grid_unit))

    override var minimumWidth: MNDimen = MNDimen.ZERO
}
