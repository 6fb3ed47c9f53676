/*
 * Fills a view's outline from a MaterialShapeDrawable stored on the image view. When the view's i
 * field is non-null, the drawable in h is built from it once. It is then bounded by b rounded to
 * whole pixels and asked to write its outline. When i is null, the outline is left untouched.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
   public final ShapeableImageView view;
   /**
    * Reused on every call so that no Rect is allocated per outline request.
    */
   public final Rect outlineRect = new Rect();

   public ShapeOutlineProvider(ShapeableImageView view) {
      this.view = view;
   }

   @Override
   public final void getOutline(View target, Outline outline) {
      if(this.view.i != null) {
         // the shadow drawable is created lazily from the view's shape
         if(this.view.h == null) {
            this.view.h = new MaterialShapeDrawable(this.view.i);
         }

         RectF destination = this.view.b;
         // Each edge is rounded separately, so a left of 10.4 and a right of 20.6 become 10 and
         // 21.
         destination.round(this.outlineRect);
         this.view.h.setBounds(this.outlineRect);
         this.view.h.getOutline(outline);
      }
   }
}
