/*
 * Runnable that sets a WebView's layout height. Mode 0 scales the given content height by the
 * view's zoom scale, while mode 1 applies the given height directly and then scrolls to the top.
 * The order of the constructor arguments selects the mode.
 */
package app.ui.widgets;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewResizer implements Runnable {
  public final int mode;
  public final int sizeParam;
  public final WebView webView;

  public WebViewResizer(int sizeParam, WebView webView) {
    this.mode = 0;
    this.sizeParam = sizeParam;
    this.webView = webView;
  }

  public WebViewResizer(WebView webView, int sizeParam) {
    this.mode = 1;
    this.webView = webView;
    this.sizeParam = sizeParam;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        // A height of 500 at scale 1.5 gives 750; the float result is truncated toward zero, and a
        // non-positive or unchanged height leaves the layout untouched.
        int newHeight = (int) ((float) this.sizeParam * this.webView.getScale());
        ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
        if (layoutParams != null && layoutParams.height != newHeight && newHeight > 0) {
          layoutParams.height = newHeight;
          this.webView.setLayoutParams(layoutParams);
        }
        break;
      default:
        ViewGroup.LayoutParams currentParams = this.webView.getLayoutParams();
        if (currentParams != null && currentParams.height != this.sizeParam && this.sizeParam > 0) {
          currentParams.height = this.sizeParam;
          this.webView.setLayoutParams(currentParams);
        }

        // Runs even when the height was left unchanged.
        this.webView.scrollTo(0, 0);
    }
  }
}
