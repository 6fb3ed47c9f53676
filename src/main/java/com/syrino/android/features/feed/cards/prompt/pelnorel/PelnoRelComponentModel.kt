package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class PelnoRelComponentModel : BasePromptCardModel<PelnoRelComponentModel, PelnoRelCard>() {
  companion object {
    const val MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD = 11
  }

  val maxShownMembers: Int
    get() = MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD
  /**
   * True only with 12 or more users; exactly 11 users still fit in the card.
   */
  fun shouldShowMoreMembers(): Boolean {
    return cardModel.users.size > maxShownMembers
  }
}
