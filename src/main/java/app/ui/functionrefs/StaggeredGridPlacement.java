/*
 * Places measured staggered grid items inside a layout placement scope. An object built with the
 * measure context first gets kind 0. It runs placement in the motion frame of reference through a
 * kind 1 copy holding the same items, then attaches the grid state's placement scope invalidator
 * to the scope. A kind 1 object places each item in list order.
 */
package app.ui.functionrefs;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasuredItem;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StaggeredGridPlacement implements Function1 {
   public final int kind;
   public final LazyStaggeredGridMeasureContext measureContext;
   public final ArrayList items;
   public final LazyLayoutMeasureScope measureScope;

   /**
    * Only the argument order selects kind: passing items first builds the per-item placer used by
    * kind 0.
    */
   public StaggeredGridPlacement(ArrayList items, LazyStaggeredGridMeasureContext measureContext, LazyLayoutMeasureScope measureScope) {
      this.kind = 1;
      this.items = items;
      this.measureContext = measureContext;
      this.measureScope = measureScope;
   }

   public StaggeredGridPlacement(LazyStaggeredGridMeasureContext measureContext, ArrayList items, LazyLayoutMeasureScope measureScope) {
      this.kind = 0;
      this.measureContext = measureContext;
      this.items = items;
      this.measureScope = measureScope;
   }

   @Override
   public final Object invoke(Object scopeArg) {
      Placeable.PlacementScope scope = (Placeable.PlacementScope)scopeArg;
      switch(this.kind) {
      case 0:
         // places the items in the motion frame of reference, then ties the placement to the state's invalidator
         scope.withMotionFrameOfReferencePlacement(new StaggeredGridPlacement(this.items, this.measureContext, this.measureScope));
         ObservableScopeInvalidator.attachToScope_impl(this.measureContext.getState().getPlacementScopeInvalidator_zYiylxw$foundation_release());
         return Unit.INSTANCE;
      default:
         // The size is read once, so the loop relies on the list not changing while items are
         // placed.
         int size = this.items.size();

         for(int index = 0; index < size; ++index) {
            LazyStaggeredGridMeasuredItem item = (LazyStaggeredGridMeasuredItem)this.items.get(index);
            // Each item is told whether the current measure scope is looking ahead.
            item.place(scope, this.measureContext, this.measureScope.isLookingAhead());
         }
      }

      return Unit.INSTANCE;
   }
}
