/*
 * Implements the Compose two-argument callback: invoke casts its arguments to a Composer and an
 * Integer, then calls one composable with the stored enabled flag. Kind 0 draws the global feed
 * empty state, any other kind draws the game center content, and both return Unit.
 */
package app.feed.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedScreenKt;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposition block for a global feed or game center composable, selected by kind. */
public final class FeedComposableCallback implements Function2 {

  public final int changed;
  public final boolean enabled;

  public FeedComposableCallback(final boolean enabled,
      final int changed,
      final int kind) {
    this.kind = kind;
    this.enabled = enabled;
    this.changed = changed;
  }

  @Override
  @SuppressWarnings("SpellCheckingInspection")
  public Object invoke(final Object value1, final Object value2) {
    int kind = this.kind;
    int changed = this.changed;
    boolean enabled = this.enabled;
    final Composer composer = (Composer) value1;
    final Integer intValue = (Integer) value2;
    switch (kind) {
      case 0 : {
        // The Integer argument is only dereferenced, so a null value throws NullPointerException
        // before anything is drawn.
        intValue.intValue();
        // ORing in 1 sets the lowest bit of the stored changed flags before updateChangedFlags
        // converts them for the composable call, so a stored 6 is passed on as 7.
        ComposeGlobalFeedScreenKt.GlobalFeedEmptyState(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
         return Unit.INSTANCE;
      }
      default :
        intValue.getClass();
        final AvatarSize avatarSize = GameCenterScreenKt.avatarSize;
        GameCenterScreenKt.GameCenterContent(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
         return Unit.INSTANCE;
    }
  }

  public final int kind;
}
