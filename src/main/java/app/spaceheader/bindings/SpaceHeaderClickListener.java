/*
 * Click listener for the space header that opens the online livestream when the header model has
 * one. Both branches log an analytics click event with the live space's id before starting the
 * live broadcast activity for that same space. The index only picks which event model and click
 * event are logged.
 */
package app.spaceheader.bindings;

import android.view.View;

import com.syrino.android.app.analytics.ClickEvent;
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel;
import com.syrino.android.app.analytics.live.ClickSpaceLivestreamPreviewEventModel;
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent;
import com.syrino.android.features.live.context.LiveBroadcastActivity;

public final class SpaceHeaderClickListener implements View.OnClickListener {
  public final int index;
  public final SpaceHeaderComponent component;

  public SpaceHeaderClickListener(SpaceHeaderComponent spaceHeaderComponent, int i10) {
    this.index = i10;
    this.component = spaceHeaderComponent;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.index) {
      case 0:
        // Without an online live the click does nothing, and getOnlineLiveSpace is never read.
        if (this.component.getModel().getHasOnlineLive()) {
          // Index 0 logs the global livestream preview model with the join-button click event.
          new ClickGlobalLivestreamPreviewEventModel(this.component.getModel().getOnlineLiveSpace().getId(), ClickEvent.SPACE_LIVESTREAM_PREVIEW_AVATAR_JOIN_BUTTON).logEvent();
          LiveBroadcastActivity.Companion.start(this.component.getModel().getOnlineLiveSpace());
          return;
        }
        return;
      default:
        // Any other index logs the space-level preview model with the avatar click event; the
        // navigation is the same as in case 0.
        if (this.component.getModel().getHasOnlineLive()) {
          new ClickSpaceLivestreamPreviewEventModel(this.component.getModel().getOnlineLiveSpace().getId(), ClickEvent.SPACE_LIVESTREAM_PREVIEW_AVATAR).logEvent();
          LiveBroadcastActivity.Companion.start(this.component.getModel().getOnlineLiveSpace());
          return;
        }
        return;
    }
  }
}
