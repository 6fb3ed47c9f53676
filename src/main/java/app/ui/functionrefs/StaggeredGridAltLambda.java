/*
 * Captures every argument of a lazy staggered grid call so the call can be replayed later as a
 * composable function taking a Composer and an Integer. The constructor used fixes kind. The one
 * taking a vertical arrangement sets 0 and replays a horizontal grid; the one taking a horizontal
 * arrangement sets 1 and replays a vertical grid. Because arrangement is stored as Object and cast
 * back in invoke, its runtime type matches kind as long as only these constructors build the
 * object.
 */
package app.ui.functionrefs;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StaggeredGridAltLambda implements Function2 {
   public final int kind;
   public final StaggeredGridCells cells;
   public final Modifier modifier;
   public final LazyStaggeredGridState state;
   public final PaddingValues contentPadding;
   public final boolean reverseLayout;
   public final float itemSpacing;
   /**
    * An Arrangement.Vertical when kind is 0 and an Arrangement.Horizontal when kind is 1.
    */
   public final Object arrangement;
   public final FlingBehavior flingBehavior;
   public final boolean userScrollEnabled;
   public final Function1 content;
   /**
    * Change flags captured from the original call; invoke ORs in 1 before passing them through
    * updateChangedFlags.
    */
   public final int changed;
   /**
    * Default-parameter mask, forwarded to the grid call exactly as captured.
    */
   public final int defaults;

   public StaggeredGridAltLambda(StaggeredGridCells cells, Modifier modifier, LazyStaggeredGridState state, PaddingValues contentPadding, boolean reverseLayout, Arrangement.Vertical arrangement, float itemSpacing, FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content, int changed, int defaults) {
      // For kind 0, invoke passes the vertical arrangement to LazyHorizontalStaggeredGrid.
      this.kind = 0;
      this.cells = cells;
      this.modifier = modifier;
      this.state = state;
      this.contentPadding = contentPadding;
      this.reverseLayout = reverseLayout;
      this.arrangement = arrangement;
      this.itemSpacing = itemSpacing;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.content = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   public StaggeredGridAltLambda(StaggeredGridCells cells, Modifier modifier, LazyStaggeredGridState state, PaddingValues contentPadding, boolean reverseLayout, float itemSpacing, Arrangement.Horizontal arrangement, FlingBehavior flingBehavior, boolean userScrollEnabled, Function1 content, int changed, int defaults) {
      // For kind 1, invoke passes the horizontal arrangement to LazyVerticalStaggeredGrid. This
      // signature puts itemSpacing before the arrangement, unlike the other constructor.
      this.kind = 1;
      this.cells = cells;
      this.modifier = modifier;
      this.state = state;
      this.contentPadding = contentPadding;
      this.reverseLayout = reverseLayout;
      this.itemSpacing = itemSpacing;
      this.arrangement = arrangement;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.content = content;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      switch(this.kind) {
      case 0: {
         Arrangement.Vertical verticalArrangement = (Arrangement.Vertical)this.arrangement;
         Composer composer = (Composer)composerArg;
         ((Integer)flagsArg).intValue();
         // A captured changed of 6 becomes 7 here, and updateChangedFlags then adapts it for this
         // replay.
         int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         // The horizontal grid takes the arrangement before itemSpacing.
         LazyStaggeredGridDslKt.LazyHorizontalStaggeredGrid_cJHQLPU(this.cells, this.modifier, this.state, this.contentPadding, this.reverseLayout, verticalArrangement, this.itemSpacing, this.flingBehavior, this.userScrollEnabled, this.content, composer, updateChangedFlags, this.defaults);
         return Unit.INSTANCE;
      }
      default: {
         Arrangement.Horizontal horizontalArrangement = (Arrangement.Horizontal)this.arrangement;
         Composer composer = (Composer)composerArg;
         ((Integer)flagsArg).intValue();
         int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         // The vertical grid takes itemSpacing before the arrangement, mirroring this kind's
         // constructor order.
         LazyStaggeredGridDslKt.LazyVerticalStaggeredGrid_zadm560(this.cells, this.modifier, this.state, this.contentPadding, this.reverseLayout, this.itemSpacing, horizontalArrangement, this.flingBehavior, this.userScrollEnabled, this.content, composer, updateChangedFlags, this.defaults);
         // Unit is returned because the Function2 type needs a value, even though the call's work
         // is emitting UI.
         return Unit.INSTANCE;
      }
      }
   }
}
