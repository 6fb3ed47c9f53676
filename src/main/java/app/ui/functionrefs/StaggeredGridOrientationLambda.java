/*
 * Captures every argument of the shared lazy staggered grid implementation, with orientation and
 * slot provider given explicitly, so the call can be replayed later as a composable function
 * taking a Composer and an Integer. Unlike the wrapper lambdas there is a single path and no kind.
 * Spacing is split into main-axis and cross-axis values instead of an arrangement. Each invoke
 * forwards the captured values unchanged except the two change-flag words, which are adapted for
 * the replay.
 */
package app.ui.functionrefs;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.staggeredgrid.LazyGridStaggeredGridSlotsProvider;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StaggeredGridOrientationLambda implements Function2 {
   public final LazyStaggeredGridState state;
   public final Orientation orientation;
   /**
    * Passed straight through, right after orientation, to the grid call.
    */
   public final LazyGridStaggeredGridSlotsProvider slots;
   public final Modifier modifier;
   public final PaddingValues contentPadding;
   public final boolean reverseLayout;
   public final FlingBehavior flingBehavior;
   public final boolean userScrollEnabled;
   public final OverscrollEffect overscrollEffect;
   /**
    * Main-axis and cross-axis spacing are forwarded as two separate floats in this order.
    */
   public final float mainAxisSpacing;
   public final float crossAxisSpacing;
   public final Function1 content;
   public final int changed;
   public final int changed1;
   public final int defaults;

   public StaggeredGridOrientationLambda(LazyStaggeredGridState state, Orientation orientation, LazyGridStaggeredGridSlotsProvider slots, Modifier modifier, PaddingValues contentPadding, boolean reverseLayout, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, float mainAxisSpacing, float crossAxisSpacing, Function1 content, int changed, int changed1, int defaults) {
      this.state = state;
      this.orientation = orientation;
      this.slots = slots;
      this.modifier = modifier;
      this.contentPadding = contentPadding;
      this.reverseLayout = reverseLayout;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.overscrollEffect = overscrollEffect;
      this.mainAxisSpacing = mainAxisSpacing;
      this.crossAxisSpacing = crossAxisSpacing;
      this.content = content;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)flagsArg).intValue();
      // Only the first word has 1 ORed in, so a captured changed of 2 becomes 3 while changed1 is
      // adapted as it is.
      int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
      // Arguments follow the constructor's order, with the composer and the two adapted flag words
      // inserted before defaults.
      LazyStaggeredGridKt.LazyStaggeredGrid_w41Enmo(this.state, this.orientation, this.slots, this.modifier, this.contentPadding, this.reverseLayout, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.mainAxisSpacing, this.crossAxisSpacing, this.content, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
      // Unit satisfies the Function2 return type.
      return Unit.INSTANCE;
   }
}
