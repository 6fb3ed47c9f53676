/*
 * Plays a Vimeo video by loading a generated HTML page into a WebView. In that page, Vimeo's
 * iframe player and its player.js API run and report back through a Kotlin object registered under
 * the JavaScript name VimeoPlayerBridge. initializePlayer must run first: it validates the ID and
 * optional hash taken from the source URI, builds the page, and sets up fullscreen handling and a
 * request interceptor. It also stacks the WebView, a spinner and a close button inside one
 * container. play, pause and seek then send one-line scripts to the page's global player object,
 * but only once playerReady is true, and destroyPlayer undoes fullscreen before tearing down the
 * WebView.
 */
package com.syrino.android.features.media.video.players

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.video.embed.VimeoEmbedRefererInterceptor
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

/**
 * Vimeo player implementation using the Vimeo iframe player embedded in a WebView.
 *
 * Playback is controlled through the Vimeo Player SDK via evaluateJavascript, and player status
 * is reported back through a JavaScript interface.
 */
class VimeoPlayerProxy(
  handler: SubscriptionHandler,
  fragment: Fragment,
  source: VideoSource,
  listener: PlayerListener
) : BasePlayer(handler, fragment, source, listener)
{
  /**
   * Root view handed to attachPlayerView; its parent is also where the fullscreen view is added
   * when that parent is a FrameLayout.
   */
  private val container = FrameLayout(mContext).apply {
    id = View.generateViewId()
  }

  private val webView = WebView(mContext)
  val progressBar = ProgressBar(mContext).apply {
    layoutParams = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT,
      Gravity.CENTER
    )
    isIndeterminate = true
  }

  /**
   * Set from the source URI in initializePlayer and empty until then.
   */
  private var videoId: String = String.empty()
  /**
   * Null when the URI carries no hash; otherwise it has to be alphanumeric to get past
   * initializePlayer.
   */
  private var hash: String? = null
  /**
   * Gates play, pause and seek, and is marked volatile so a write made on another thread is seen
   * where those calls run; calls made while it is false are dropped, not queued.
   */
  @Volatile var playerReady = false
  /**
   * customView and customViewCallback are both non-null only while the iframe is in fullscreen,
   * and onShowCustomView checks customView to refuse a second fullscreen request.
   */
  private var customView: View? = null
  private var customViewCallback: WebChromeClient.CustomViewCallback? = null

  override fun destroyPlayer()
  {
    Timber.d("Destroying Player...")
    // Clean up fullscreen state before destroying WebView
    try {
      customViewCallback?.onCustomViewHidden()
      customView?.let { fullscreenView ->
        (container.parent as? FrameLayout)?.removeView(fullscreenView)
      }
    } catch (e: Throwable) {
      Timber.w(e, "Error cleaning up fullscreen view during player destruction")
    }
    // Cleared even if the cleanup above threw, so a later call does not repeat it.
    customView = null
    customViewCallback = null
    try {
      // This name must match the one given to addJavascriptInterface and used by the page script;
      // the WebView is detached from its parent before destroy() so no layout still holds it.
      webView.removeJavascriptInterface("VimeoPlayerBridge")
      webView.stopLoading()
      (webView.parent as? ViewGroup)?.removeView(webView)
      webView.destroy()
    } catch (e: Throwable) {
      Timber.w(e, "Error destroying WebView during player destruction")
    }
  }

  @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
  override fun initializePlayer(
    initialPlayheadPosition: Int,
    onNext: MNAction?,
    onError: MNConsumer<String>?
  )
  {
    Timber.d("Initializing Vimeo player")
    // Every early return below reports the same way: status initialized with 0 and 0, state 100,
    // the generic message to onError, and onNext is not run.
    videoId = UrlUtil.extractVimeoVideoId(mVideoSource.uri)
    hash = UrlUtil.extractVimeoHash(mVideoSource.uri)

    // A blank ID gets its own log message, though the numeric check below would reject it as well.
    if (videoId.isBlank())
    {
      Timber.e("Could not extract Vimeo video ID from URL: ${mVideoSource.uri}")
      initializeStatus(0, 0)
      updateStatusState(100)
      onError?.accept("Could not load Vimeo video")
      return
    }

    // Config.serverUrl is passed as the WebView base URL, so the embedded player
    // is loaded from the network's own domain.
    val serverUrl = Config.serverUrl
    if (serverUrl.isNullOrBlank())
    {
      Timber.e("Config.serverUrl is not available, cannot load Vimeo player")
      initializeStatus(0, 0)
      updateStatusState(100)
      onError?.accept("Could not load Vimeo video")
      return
    }

    // Validate video ID format (must be numeric)
    if (!videoId.matches(Regex("^\\d+$")))
    {
      Timber.e("Invalid Vimeo video ID format: must be numeric")
      initializeStatus(0, 0)
      updateStatusState(100)
      onError?.accept("Could not load Vimeo video")
      return
    }

    // Validate hash format if present (must be alphanumeric)
    if (hash != null && !hash!!.matches(Regex("^[a-zA-Z0-9]+$")))
    {
      Timber.e("Invalid Vimeo hash format: must be alphanumeric")
      initializeStatus(0, 0)
      updateStatusState(100)
      onError?.accept("Could not load Vimeo video")
      return
    }

    val autoplayParam = if (mVideoSource.isAutoPlay) "1" else "0"
    // For example, ID 123, hash abc and autoplay on give the query
    // "?autoplay=1&h=abc&playsinline=1&fullscreen=1"; without a hash the h parameter is left out.
    val hashParam = if (hash.isNullOrBlank()) "" else "&h=$hash"
    val allowParams = "playsinline=1&fullscreen=1"
    val vimeoSrc = "https://player.vimeo.com/video/$videoId?autoplay=$autoplayParam$hashParam&$allowParams"

    // Validate startAtSeconds is non-negative to prevent invalid JavaScript generation
    val safeStartAtSeconds = maxOf(0, initialPlayheadPosition)

    // player is a page-level var so the scripts sent by play, pause and seek can reach it;
    // readiness calls onPlayerReady before the start seek, and play, pause, ended, error,
    // timeupdate and the first duration lookup are each forwarded to the bridge.
    val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
                <style>
                    * { margin: 0; padding: 0; }
                    html, body { width: 100%; height: 100%; background: #000; overflow: hidden; }
                    iframe { position: absolute; top: 0; left: 0; width: 100%; height: 100%; border: none; }
                </style>
            </head>
            <body>
                <iframe
                    id="vimeo-player"
                    src="$vimeoSrc"
                    allow="autoplay; fullscreen; picture-in-picture"
                    allowfullscreen>
                </iframe>
                <script src="https://player.vimeo.com/api/player.js"></script>
                <script>
                    try {
                        var iframe = document.getElementById('vimeo-player');
                        var player = new Vimeo.Player(iframe);

                        player.ready().then(function() {
                            VimeoPlayerBridge.onPlayerReady();
                            if ($safeStartAtSeconds > 0) {
                                player.setCurrentTime($safeStartAtSeconds);
                            }
                        }).catch(function(error) {
                            VimeoPlayerBridge.onError('Ready error: ' + error.message);
                        });

                        player.on('play', function() {
                            VimeoPlayerBridge.onStateChange('playing');
                        });

                        player.on('pause', function() {
                            VimeoPlayerBridge.onStateChange('paused');
                        });

                        player.on('ended', function() {
                            VimeoPlayerBridge.onStateChange('ended');
                        });

                        player.on('error', function(error) {
                            VimeoPlayerBridge.onError(error.message || 'Unknown error');
                        });

                        player.on('timeupdate', function(data) {
                            VimeoPlayerBridge.onTimeUpdate(data.seconds, data.duration);
                        });

                        player.getDuration().then(function(duration) {
                            VimeoPlayerBridge.onDurationChange(duration);
                        }).catch(function(error) {
                            // Duration might not be available immediately, ignore
                        });
                    } catch (e) {
                        VimeoPlayerBridge.onError('Init error: ' + e.message);
                    }
                </script>
            </body>
            </html>
        """.trimIndent()

    webView.settings.apply {
      javaScriptEnabled = true
      domStorageEnabled = true
      // Lets autoplay=1 start playback without a tap inside the WebView.
      mediaPlaybackRequiresUserGesture = false
      // Security: disable unnecessary file/content access
      @Suppress("DEPRECATION")
      allowFileAccess = false
      @Suppress("DEPRECATION")
      allowContentAccess = false
    }

    // Enable fullscreen support for the iframe
    webView.webChromeClient = object : WebChromeClient() {
      // A second request while already fullscreen is refused by telling its own callback it was
      // hidden, so the first view and callback stay tracked.
      override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        Timber.d("Vimeo fullscreen requested")
        if (customView != null) {
          // Already in fullscreen; dismiss the new custom view
          callback?.onCustomViewHidden()
          return
        }
        customView = view
        customViewCallback = callback
        // Show the fullscreen view in the container's parent
        (container.parent as? FrameLayout)?.addView(view, FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
        ))
        // The container is hidden rather than removed, so onHideCustomView can bring it back by
        // making it visible.
        container.visibility = View.GONE
      }

      override fun onHideCustomView() {
        Timber.d("Vimeo fullscreen exited")
        customView?.let { fullscreenView ->
          (container.parent as? FrameLayout)?.removeView(fullscreenView)
        }
        customView = null
        // The callback is told only after the view is removed and customView cleared, and the
        // container returns last.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        container.visibility = View.VISIBLE
      }
    }

    // Trailing slashes are stripped from the network link, so "site/" becomes "site"; every
    // request then goes through interceptOrNull, and a null result falls back to the WebView's
    // default loading.
    val refererInterceptor = VimeoEmbedRefererInterceptor(
      Network.current().networkLink.trimEnd('/'),
      webView.settings.userAgentString
    )
    webView.webViewClient = object : WebViewClient() {
      override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
      ): WebResourceResponse? {
        return refererInterceptor.interceptOrNull(request)
          ?: super.shouldInterceptRequest(view, request)
      }
    }
    // The bridge receives this proxy, and it is registered before loadDataWithBaseURL so the name
    // exists when the page script runs.
    webView.addJavascriptInterface(VimeoJsBridge(this), "VimeoPlayerBridge")

    // Children added later draw on top, so the spinner and close button sit over the WebView.
    attachPlayerView(container)
    container.addView(webView)
    container.addView(progressBar)

    // Add exit button in top-right corner
    val exitButton = ImageView(mContext).apply {
      val buttonSize = mContext.resources.getDimensionPixelSize(R.dimen.size_48)
      val margin = mContext.resources.getDimensionPixelSize(R.dimen.size_16)
      val padding = mContext.resources.getDimensionPixelSize(R.dimen.size_8)
      layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP or Gravity.END).apply {
        topMargin = margin
        rightMargin = margin
      }
      setImageResource(R.drawable.ic_close_24dp)
      setColorFilter(Color.WHITE)
      // Circular background
      val shape = GradientDrawable()
      shape.shape = GradientDrawable.OVAL
      shape.setColor(ContextCompat.getColor(mContext, R.color.translucent_dark_overlay))
      background = shape
      setPadding(padding, padding, padding, padding)
      contentDescription = mContext.getString(R.string.player_close_fullscreen_content_description)
      setOnClickListener(VimeoExitClickListener(this@VimeoPlayerProxy))
    }
    container.addView(exitButton)

    // With the server URL as base the page gets that origin instead of an opaque one; duration
    // starts at 0, and onNext runs as soon as loading starts, not when the player is ready.
    webView.loadDataWithBaseURL(serverUrl, html, "text/html", "UTF-8", null)
    initializeStatus(initialPlayheadPosition, 0)
    onNext?.run()
  }

  override fun isPipSupported(): Boolean = false

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) = Unit

  override fun pause()
  {
    Timber.d("Pause requested...")
    // Before the player is ready the request is only logged.
    if (playerReady)
    {
      webView.evaluateJavascript("player.pause();", null)
    }
  }

  override fun play()
  {
    Timber.d("Play requested...")
    if (playerReady)
    {
      webView.evaluateJavascript("player.play();", null)
    }
  }

  override fun seek(seconds: Int)
  {
    Timber.d("Seek to $seconds seconds requested...")
    if (playerReady)
    {
      // seconds is an Int, so the script always holds a plain number literal.
      webView.evaluateJavascript("player.setCurrentTime($seconds);", null)
    }
  }

  override fun shutdownPlayer(onComplete: MNAction?)
  {
    Timber.d("Shutting Down Player...")
    // Nothing waits here: pause only queues a script, or does nothing before ready, and onComplete
    // runs right away.
    pause()
    onComplete?.run()
  }

  companion object
}
