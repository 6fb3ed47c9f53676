package app.input

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of an embedded description web view: the web view is as tall as its page and
 * never scrolls by itself, so drags are taken here and the screen around it scrolls; taps go on to
 * the page. [kind] names the call site (1: the event description).
 */
class ViewTouchListener(val kind: Int) : View.OnTouchListener
{
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_MOVE
}
