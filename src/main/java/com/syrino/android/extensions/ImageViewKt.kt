package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.dispose
import coil.load as coilLoad
import com.syrino.android.contexts.MBApplication

/**
 * Loads [url] into this view through the app's image loader. [placeholder] (a drawable or color
 * resource, 0 for none) shows while loading and stays when the url is blank or fails.
 * [crossfade] fades the image in; [onSuccess] and [onError] report the outcome.
 */
fun ImageView.load(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    crossfade: Boolean = false,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
) {
    if (url.isNullOrBlank()) {
        dispose()
        if (placeholder != 0) setImageResource(placeholder) else setImageDrawable(null)
        onError?.invoke()
        return
    }
    coilLoad(url, MBApplication.getImageLoader()) {
        crossfade(crossfade)
        if (placeholder != 0) {
            placeholder(placeholder)
            error(placeholder)
        }
        listener(
            onSuccess = { _, _ -> onSuccess?.invoke() },
            onError = { _, _ -> onError?.invoke() },
        )
    }
}

/**
 * Same as the resource form, with a placeholder drawable.
 */
fun ImageView.load(url: String?, placeholder: Drawable?) {
    if (url.isNullOrBlank()) {
        dispose()
        setImageDrawable(placeholder)
        return
    }
    coilLoad(url, MBApplication.getImageLoader()) {
        placeholder(placeholder)
        error(placeholder)
    }
}

/**
 * Loads [url] into [imageView].
 */
fun load(imageView: ImageView, url: String?) = imageView.load(url)
