/*
 * Captures every argument of a lazy staggered grid call, including an overscroll effect, so the
 * call can be replayed later as a composable function taking a Composer and an Integer. Kind comes
 * from the constructor used. A horizontal arrangement sets 0 and replays a vertical grid; a
 * vertical arrangement sets 1 and replays a horizontal grid. The arrangement is kept as Object and
 * cast back in invoke, so it matches kind as long as only these constructors create the object.
 * Two change-flag words are carried, and each is adapted and forwarded separately.
 */
package app.ui.functionrefs;

import androidx.compose.foundation.OverscrollEffect;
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

public final class StaggeredGridContentLambda implements Function2 {
   public final int kind;
   public final StaggeredGridCells cells;
   public final Modifier modifier;
   public final LazyStaggeredGridState state;
   public final PaddingValues contentPadding;
   public final boolean reverseLayout;
   public final float itemSpacing;
   /**
    * An Arrangement.Horizontal for kind 0 and an Arrangement.Vertical for kind 1.
    */
   public final Object arrangement;
   public final FlingBehavior flingBehavior;
   public final boolean userScrollEnabled;
   public final OverscrollEffect overscrollEffect;
   public final Function1 content;
   /**
    * First change-flag word; invoke ORs 1 into this word only.
    */
   public final int changed;
   /**
    * Second change-flag word, passed through updateChangedFlags with nothing added.
    */
   public final int changed1;
   public final int defaults;

   public StaggeredGridContentLambda(StaggeredGridCells cells, Modifier modifier, LazyStaggeredGridState state, PaddingValues contentPadding, boolean reverseLayout, float itemSpacing, Arrangement.Horizontal arrangement, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changed, int changed1, int defaults) {
      // For kind 0, invoke passes itemSpacing and then the horizontal arrangement to
      // LazyVerticalStaggeredGrid.
      this.kind = 0;
      this.cells = cells;
      this.modifier = modifier;
      this.state = state;
      this.contentPadding = contentPadding;
      this.reverseLayout = reverseLayout;
      this.itemSpacing = itemSpacing;
      this.arrangement = arrangement;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.overscrollEffect = overscrollEffect;
      this.content = content;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   public StaggeredGridContentLambda(StaggeredGridCells cells, Modifier modifier, LazyStaggeredGridState state, PaddingValues contentPadding, boolean reverseLayout, Arrangement.Vertical arrangement, float itemSpacing, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int changed, int changed1, int defaults) {
      // For kind 1, the vertical arrangement comes before itemSpacing, both in this signature and
      // in the horizontal grid call.
      this.kind = 1;
      this.cells = cells;
      this.modifier = modifier;
      this.state = state;
      this.contentPadding = contentPadding;
      this.reverseLayout = reverseLayout;
      this.arrangement = arrangement;
      this.itemSpacing = itemSpacing;
      this.flingBehavior = flingBehavior;
      this.userScrollEnabled = userScrollEnabled;
      this.overscrollEffect = overscrollEffect;
      this.content = content;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      switch(this.kind) {
      case 0: {
         Arrangement.Horizontal horizontalArrangement = (Arrangement.Horizontal)this.arrangement;
         Composer composer = (Composer)composerArg;
         ((Integer)flagsArg).intValue();
         // A captured changed of 4 becomes 5 here, while changed1 on the next line is adapted
         // unmodified.
         int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
         // The two adapted flag words follow the composer in the same order as the captured words,
         // with defaults last.
         LazyStaggeredGridDslKt.LazyVerticalStaggeredGrid_6qCrX9Q(this.cells, this.modifier, this.state, this.contentPadding, this.reverseLayout, this.itemSpacing, horizontalArrangement, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
         return Unit.INSTANCE;
      }
      default: {
         Arrangement.Vertical verticalArrangement = (Arrangement.Vertical)this.arrangement;
         Composer composer = (Composer)composerArg;
         ((Integer)flagsArg).intValue();
         int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
         // Same replay for the horizontal grid, with the arrangement placed before itemSpacing.
         LazyStaggeredGridDslKt.LazyHorizontalStaggeredGrid_121YqSk(this.cells, this.modifier, this.state, this.contentPadding, this.reverseLayout, verticalArrangement, this.itemSpacing, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
         // Unit satisfies the Function2 return type; the grid call itself returns nothing useful
         // here.
         return Unit.INSTANCE;
      }
      }
   }
}
