/*
 * Shows a profile prompt set as a horizontal carousel. Setup builds the recycler with a horizontal
 * layout manager, adapter, decoration and touch listener; populate sizes it and renders it. The
 * card height is chosen on each populate from whether any prompt is large. The card model's
 * removal callback is rewired each time, so removals reach this component.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch16.DispatchConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.listeners.HorizontalRecyclerViewNestedScrollListener
import pelverix.PostActionRunnable
import promptcarousel.SolmeBexActionCallback
import promptcarousel.InsetsPaddingListener

class ProfilePromptSetContainerComponent(
  model: ProfilePromptSetContainerModel
): BasePromptCardComponent<ProfilePromptSetContainerComponent, ProfilePromptSetContainerModel, ProfilePromptSetCard>(model) {

  private val recyclerComponent = RecyclerComponent(RecyclerModel())
  val adapter = SolmeBexActionCallback(this)
  private val scrollListener = HorizontalRecyclerViewNestedScrollListener(DispatchConsumer(model, 20))

  override fun onSetupComponents() {
    recyclerComponent.createView(inflater)

    recyclerComponent.model.apply {
      layoutManager = LinearLayoutManager(recyclerComponent.rootView.context, LinearLayoutManager.HORIZONTAL, false)
      adapter = this@ProfilePromptSetContainerComponent.adapter
      itemDecorator = CarouselDecoration()
      isSwipeToRefreshEnabled = false
    }

    recyclerComponent
      .recycler
      .apply {
        // Removing before adding keeps the listener from being registered twice if setup runs
        // again.
        removeOnItemTouchListener(scrollListener)
        addOnItemTouchListener(scrollListener)
      }

    recyclerComponent.model.onStartScroll = InsetsPaddingListener(this, 0)
    recyclerComponent.model.onStopScroll = PostActionRunnable(this, 10)

    addComponent(recyclerComponent)
  }

  override fun onPopulateView() {
    // Large prompts need the taller card height
    val cardHeightRes = if (model.cardModel.promptCards.any { it.prompt.isLargeSize }) {
      2131165535
    } else {
      2131167234
    }
    // The chosen resource is resolved once and applied both to the recycler model and directly to
    // the recycler's layout params, so the two agree.
    val dimenSize = resolveDimen(cardHeightRes)

    recyclerComponent.model.height = MNDimen.fromDimension(dimenSize)
    recyclerComponent.recycler.setLayoutParamsHeight(dimenSize)

    // Replaces any earlier callback, so only the most recently populated component receives
    // removal indexes.
    model.cardModel.onPromptRemoved = InsetsPaddingListener(this, 1)

    recyclerComponent.renderAndPopulate()
  }

  override fun onRenderLayout() {
  }
}
