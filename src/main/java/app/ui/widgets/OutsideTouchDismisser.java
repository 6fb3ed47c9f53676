/*
 * Checks touches on a view against the screen bounds of a separate anchor view. Every action
 * except ACTION_UP is tested against the anchor's current on-screen rectangle. An outside touch
 * runs the outside callback and consumes the event; an inside touch runs the optional inside
 * callback and lets the event continue.
 */
package app.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class OutsideTouchDismisser implements View.OnTouchListener {
  public final View anchorView;
  public final Function0 onOutsideTouch;
  public final Function0 onInsideTouch;

  public OutsideTouchDismisser(View anchorView, Function0 onOutsideTouch, Function0 onInsideTouch) {
    this.anchorView = anchorView;
    this.onOutsideTouch = onOutsideTouch;
    this.onInsideTouch = onInsideTouch;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() != MotionEvent.ACTION_UP) {
      float touchX = event.getRawX();
      float touchY = event.getRawY();

      int[] anchorLocation = new int[2];
      this.anchorView.getLocationOnScreen(anchorLocation);

      int anchorLeft = anchorLocation[0];
      int anchorTop = anchorLocation[1];
      int anchorRight = anchorLeft + this.anchorView.getWidth();
      int anchorBottom = anchorTop + this.anchorView.getHeight();

      // Edges count as inside: with the anchor at (100, 200) and size 50x40, an x of 150 is inside
      // and 150.5 is outside.
      boolean isOutside =
          touchX < anchorLeft || touchX > anchorRight || touchY < anchorTop || touchY > anchorBottom;

      if (isOutside) {
        this.onOutsideTouch.invoke();
        return true;
      } else {
        if (this.onInsideTouch != null) {
          this.onInsideTouch.invoke();
        }
      }
    }

    return false;
  }
}
