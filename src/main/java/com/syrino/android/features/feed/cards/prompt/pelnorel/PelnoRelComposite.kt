/*
 * Hosts a single PelnoRelComponent inside a prompt card, creating and registering its view during
 * setup and passing the card data down on each populate.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent

class PelnoRelComposite(model: PelnoRelCompositeModel) :
  BasePromptCardComponent<PelnoRelComposite, PelnoRelCompositeModel, PelnoRelCard>(model) {

  private val explorerComponent = PelnoRelComponent(PelnoRelComponentModel())

  override fun onSetupComponents() {
    explorerComponent.createView(inflater)
    addComponent(explorerComponent)
  }

  override fun onPopulateView() {
    val componentModel = explorerComponent.model
    // Reassigned on every populate, so the inner model reads the current card rather than the one
    // from an earlier bind.
    componentModel.cardModel = model.cardModel
  }

  override fun onRenderLayout() {
  }
}
