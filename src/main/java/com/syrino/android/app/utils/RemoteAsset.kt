/*
 * Loads remote images with Coil into ImageViews, into Bitmaps, or in advance with no target. The
 * two asyncLoadImage overloads that take a drawable resource resolve it and hand off to the
 * Drawable overload, which does all the work. That overload shows the default drawable for a blank
 * URL. For an animated image it first loads a still frame and then loads the full image only when
 * autoplay applies. asyncLoadBitmap passes results on only while its SubscriptionHandler reports
 * the view as available.
 */
package com.syrino.android.app.utils

import coil.size.ViewSizeResolver

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import coil.imageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.doIfNotBlank
import com.syrino.android.extensions.isAnimatedImage
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.LogSubsystem
import com.syrino.android.presenters.utils.SubscriptionHandler

import kotlin.jvm.JvmStatic

import timber.log.Timber

object RemoteAsset
{
    @JvmStatic
    @JvmOverloads
    fun asyncLoadImage(
        url: String,
        overrideAutoplay: Boolean? = null,
        imageView: ImageView,
        @DrawableRes defaultImageRes: Int = 0,
        onSuccess: MNAction = MNAction {},
        onError: MNAction = MNAction {},
    ) {
        // Delegates to the Drawable overload, reordering the arguments so that overrideAutoplay
        // keeps its meaning.
        val defaultImage = imageView.resolveDrawable(defaultImageRes)
        asyncLoadImage(url, imageView, defaultImage, overrideAutoplay, onSuccess, onError)
    }

    @JvmStatic
    @JvmOverloads
    fun asyncLoadImage(
        url: String,
        imageView: ImageView,
        @DrawableRes defaultImageRes: Int?,
        onSuccess: MNAction? = null,
        onError: MNAction? = null,
    ) {
        // A null resource id gives a null default drawable. This overload takes no
        // overrideAutoplay, so the delegate falls back to the user's GIF autoplay setting.
        val defaultDrawable = defaultImageRes?.let { imageView.resolveDrawable(it) }
        asyncLoadImage(url, imageView, defaultDrawable, onSuccess = onSuccess, onError = onError)
    }

    @JvmStatic
    @JvmOverloads
    fun asyncLoadImage(
        url: String?,
        imageView: ImageView,
        defaultImageDrawable: Drawable?,
        overrideAutoplay: Boolean? = null,
        onSuccess: MNAction? = null,
        onError: MNAction? = null
    ) {
        // A null or blank URL makes no request: the default drawable (possibly null) is set
        // directly, and neither onSuccess nor onError runs.
        if (url.isNullOrBlank())
        {
            if (LogSubsystem.IMAGE_LOADER.shouldLog)
                Timber.w("Image URL was empty. Falling back to default image resource...")

            imageView.setImageDrawable(defaultImageDrawable)
            return
        }

        val imageUrl = UrlUtil.replaceHttpWithHttps(url)!!
        // The https form of the URL is used for both the animated-image check and every request
        // below.
        val isAnimatedImage = imageUrl.isAnimatedImage()

        if (isAnimatedImage) {
            // Download and load just the first frame of the gif
            val stillFramePath = ImgUtil.generateStillImagePath(imageUrl)
            if (LogSubsystem.IMAGE_LOADER.shouldLog)
            {
                Timber.d("Loading still frame of animated image -> '$stillFramePath'")
            }

            imageView.context.imageLoader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(stillFramePath)
                    .target(imageView)
                    .size(ViewSizeResolver(imageView))
                    .build()
            )

            // Stop here unless autoplay is on (the override wins over the user's setting)
            if (!(overrideAutoplay ?: User.current().isGifAutoplayEnabled())) return
        }

        // Declared before the listener so that its callbacks can capture it. It is assigned only
        // after enqueue returns, so a callback running earlier sees null and skips the dispose.
        var disposable: Disposable? = null

        // The default drawable serves as placeholder, error and fallback image, so the view shows
        // it while loading and when the load fails.
        val builder = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(imageView)
            .placeholder(defaultImageDrawable)
            .error(defaultImageDrawable)
            .fallback(defaultImageDrawable)
            .size(ViewSizeResolver(imageView))
            .listener(
                object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.d("Image asset load started -> '$imageUrl'")
                    }

                    override fun onCancel(request: ImageRequest) {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.w("Image asset load was canceled -> '$imageUrl'")
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.e("Image asset load failed -> '$imageUrl'")
                        // Disposes the handle returned by enqueue before running the caller's
                        // error action through MNCallback.safeInvoke.
                        disposable?.dispose()
                        MNCallback.safeInvoke(onError)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.d("Image asset load completed successfully, from ${result.dataSource}-> '$imageUrl'")
                        // Same order as onError: dispose the handle, then run the caller's success
                        // action.
                        disposable?.dispose()
                        MNCallback.safeInvoke(onSuccess)
                    }
                }
            )

        // Only animated images set a disk cache policy explicitly; other requests use the loader's
        // default.
        if (isAnimatedImage) builder.diskCachePolicy(CachePolicy.ENABLED)

        disposable = imageView.context.imageLoader.enqueue(builder.build())
    }

    // A blank URL returns without calling either callback. The request uses the shared application
    // loader but is built with the handler's view context. It has no target, so the result reaches
    // the caller only through onSuccess.
    fun asyncLoadBitmap(
        handler: SubscriptionHandler,
        url: String,
        onSuccess: MNConsumer<Bitmap>,
        onError: MNAction,
    ) {
        if (url.isBlank()) return

        val imageLoader = MBApplication.getImageLoader()
        val request = ImageRequest.Builder(handler.viewContext)
            .data(url)
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                    if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.d("Bitmap asset load started -> '$url'")
                }

                override fun onCancel(request: ImageRequest) {
                    // A cancellation is reported to the caller as an error, but only while the
                    // handler's view is still available; otherwise it is dropped silently.
                    if (handler.isViewAvailable)
                    {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.w("Bitmap asset load was canceled -> '$url'")
                        MNCallback.safeInvoke(onError)
                    }
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    if (handler.isViewAvailable)
                    {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.e("Bitmap asset load failed -> '$url'")
                        MNCallback.safeInvoke(onError)
                    }
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    if (handler.isViewAvailable)
                    {
                        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.d("Bitmap asset load completed successfully, from ${result.dataSource} -> '$url'")

                        // The result drawable is cast to BitmapDrawable to hand its Bitmap to
                        // onSuccess.
                        MNCallback.safeInvoke(onSuccess, (result.drawable as BitmapDrawable).bitmap)
                    }
                }
            })
            .build()

        imageLoader.enqueue(request)
    }

    fun preloadImage(url: String) = url.doIfNotBlank {
        // Built with the application context, so the request does not depend on any view. It also
        // has no target, so the loaded image is not displayed, and only PreloadImageListener
        // reports its progress.
        val builder = ImageRequest.Builder(MBApplication.get())
            .data(url)
            .listener(PreloadImageListener(
                startUrl = url,
                cancelUrl = url,
                errorUrl = url,
                successUrl = url
            ))

        MBApplication.getImageLoader().enqueue(builder.build())
    }
}
