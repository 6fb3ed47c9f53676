/*
 * Flow collector that routes each emitted value to the global feed fragment, with kind choosing
 * the cast. Kind 0 handles card UI events, kind 1 handles global feed events, and any other kind
 * handles generic events.
 */
package app.feed.callbacks;

import com.syrino.android.app.events.Event;
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment;
import com.syrino.android.features.feed.compose.screens.globalfeed.GlobalFeedEvent;
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent;
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FeedEventCollector implements FlowCollector {

  public final ComposeGlobalFeedFragment fragment;

  public FeedEventCollector(final ComposeGlobalFeedFragment fragment, final int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Object emit(final Object value, final Continuation continuation) {
    switch (this.kind) {
      case 0 : {
        this.fragment.handleCardEvent((FeedUiEvent) value);
         return Unit.INSTANCE;
      }
      case 1 : {
        this.fragment.handleGlobalFeedEvent((GlobalFeedEvent) value);
         return Unit.INSTANCE;
      }
      default :
        final Event event = (Event) value;
        // Events other than live spaces events are dropped without effect, and collection
        // continues either way.
        if (event instanceof GlobalLiveSpacesEvent) {
          this.fragment.getViewModel()
              .refreshGoLiveState();
        }
         return Unit.INSTANCE;
    }
  }

  public final int kind;
}
