package app.touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.webview.ArticleJsBridge

/**
 * Touch listener of an article body's web view. The web view is as tall as its page and never
 * scrolls by itself, so drags are taken here and the screen around it scrolls; taps and presses go
 * on to the page ([bridge] handles what the page reports). [kind] names the call site (4: the
 * article body).
 */
class ShutterTouchListener(val bridge: ArticleJsBridge, val kind: Int) : View.OnTouchListener
{
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_MOVE
}
