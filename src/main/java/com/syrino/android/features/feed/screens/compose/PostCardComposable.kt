/*
 * Renders a feed post card in Compose, either through a caller-supplied composable slot for event
 * cards or by hosting a View-based component inside AndroidView. PostCardComposable picks the
 * route. ViewBasedPostCard uses the passed component or one that createComposite builds for the
 * card's runtime type, ties it to the feed host, and hands it the click, long-click and index
 * callbacks after each composition. The View is inflated once per component through the
 * AndroidView factory, and later recompositions only push index changes through update.
 */
package com.syrino.android.features.feed.screens.compose

import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollHotColdCompositeModel
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceCompositeModel
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.components.polls.PollPercentageCompositeModel
import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Post card composable: an EventCard with a content slot is drawn by that slot,
 * every other card goes through ViewBasedPostCard.
 */
@Composable
fun PostCardComposable(
  card: PostCard,
  feedHost: FeedScreenHost,
  modifier: Modifier = Modifier,
  component: BaseComponent<*, *>? = null,
  index: Int = 0,
  content: (@Composable () -> Unit)? = null,
  onClick: () -> Unit = {},
  onLongClick: (() -> Unit)? = null,
  onIndexChanged: ((Int) -> Unit)? = null,
) {
  // The event branch needs both conditions; an EventCard without content falls to the View path
  // like any other card, where createComposite maps it to an EventComposite.
  when {
    // Event with a content slot uses the Compose lambda from that slot
    card is EventCard && content != null -> {
      Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content()
      }
    }
    // Other cases use View via ViewBasedPostCard
    else -> {
      ViewBasedPostCard(
        card = card,
        host = feedHost,
        component = component,
        index = index,
        onClick = onClick,
        onLongClick = onLongClick,
        onIndexChanged = onIndexChanged,
        modifier = modifier,
      )
    }
  }
}

@Composable
internal fun ViewBasedPostCard(
  card: PostCard,
  host: FeedScreenHost,
  component: BaseComponent<*, *>?,
  index: Int,
  onClick: (() -> Unit)?,
  onLongClick: (() -> Unit)?,
  onIndexChanged: ((Int) -> Unit)?,
  modifier: Modifier,
) {
  // A passed-in component wins. Otherwise a composite is built and kept per card, because remember is
  // keyed on card; a card type createComposite rejects draws nothing.
  val actualComponent = component ?: remember(card) {
      // The new model receives the card and host before any view exists, since the factory below
      // renders right after inflation; each cast is skipped when the model is not of that type.
      createComposite(card)?.also { comp ->
        (comp.model as? PostCardCompositeModel<*, *>)?.setCardModelAsPostCard(card)
        (comp.model as? BaseCardModel<*, *>)?.feedHost = host
      }
    } ?: return

  // Remembered index, kept only when a component was passed in
  val currentIndex = if (component != null) remember { mutableIntStateOf(index) } else null

  // Hand the latest callbacks to the component after each composition
  SideEffect {
    // The click handler is always set, as a no-op when onClick is null, while a null onLongClick
    // sets the long-click handler to null, so the component gets no long-click consumer.
    actualComponent.model.setOnClickHandler(MNConsumer<Any?> { onClick?.invoke() })
    actualComponent.model.setOnLongClickHandler(onLongClick?.let { longClick -> MNConsumer<Any?> { longClick() } })
    actualComponent.setOnIndexChanged(onIndexChanged)
  }

  // Keying on the component makes AndroidView drop its view and run the factory again when a
  // different component arrives, for example when a new card builds a new composite.
  key(actualComponent) {
  // The factory inflates the component's view against a fresh FrameLayout and then calls
  // renderAndPopulate, so the view returned to AndroidView is already populated.
  AndroidView(
    factory = { context -> actualComponent.createView(LayoutInflater.from(context), android.widget.FrameLayout(context)).also { actualComponent.renderAndPopulate() } },
    modifier = modifier,
    update = {
      // Push a changed index into the component
      if (currentIndex != null && currentIndex.intValue != index) {
        currentIndex.intValue = index
        actualComponent.index = index
      }
    }
  )
  }
}

/**
 * Builds a composite with a fresh model for each known card subtype; any other PostCard yields
 * null.
 */
fun createComposite(card: PostCard): BaseComponent<*, *>? = when (card) {
  is QuickPostCard -> QuickPostComposite(QuickPostCompositeModel())
  is EventCard -> EventComposite(EventCompositeModel())
  is ArticleCard -> ArticleComposite(ArticleCompositeModel())
  is PollHotColdCard -> PollHotColdComposite(PollHotColdCompositeModel())
  is PollMultipleChoiceCard -> PollMultipleChoiceComposite(PollMultipleChoiceCompositeModel())
  is PollPercentageCard -> PollPercentageComposite(PollPercentageCompositeModel())
  else -> null
}
