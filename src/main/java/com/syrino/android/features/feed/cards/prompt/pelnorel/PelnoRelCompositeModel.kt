/*
 * Prompt card model that differs from its base only by a fixed height taken from a dimension
 * resource.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class PelnoRelCompositeModel : BasePromptCardModel<PelnoRelCompositeModel, PelnoRelCard>() {

  override var height: MNDimen = MNDimen.fromDimensionRes(2131165344)

}
