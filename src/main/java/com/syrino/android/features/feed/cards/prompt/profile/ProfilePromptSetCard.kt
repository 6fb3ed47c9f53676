/*
 * Keeps an ordered list of individual prompt cards, rebuilt from the prompt set on each feed data
 * update, and reports removals by list index through an optional callback.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

class ProfilePromptSetCard(
  feedData: FeedData
) : PromptSetCard(feedData) {

  val promptCards: MutableList<IndividualProfilePromptCard> = mutableListOf()

  var onPromptRemoved: MNConsumer<Int>? = null

  /**
   * Matches by promptId rather than identity, so another instance of the same prompt still removes
   * it; an unknown id changes nothing and fires no callback.
   */
  fun dynamicRemovePrompt(prompt: IndividualProfilePromptCard) {
    val index = promptCards.indexOfFirst { it.promptId == prompt.promptId }
    if (index > -1) {
      promptCards.removeAt(index)
      onPromptRemoved?.accept(index)
    }
  }

  override fun onFeedDataUpdated() {
    super.onFeedDataUpdated()

    promptCards.clear()
    promptCards.addAll(
      getPromptSet()
        .prompts
        .map {
          IndividualProfilePromptCard.create(it, this)
        }
    )
  }
}
