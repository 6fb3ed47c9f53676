/*
 * Logs each lifecycle event of a Coil image preload request through Timber, and only when logging
 * for the IMAGE_LOADER subsystem is switched on. It takes a separate URL string for each event and
 * logs that string rather than reading anything from the request. RemoteAsset.preloadImage passes
 * the same URL for all four events.
 */
package com.syrino.android.app.utils

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.syrino.android.presenters.utils.LogSubsystem

import timber.log.Timber

/**
 * Each event logs its own URL parameter, so a caller can show different text per event.
 */
class PreloadImageListener(
    private val startUrl: String,
    private val cancelUrl: String,
    private val errorUrl: String,
    private val successUrl: String,
): ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {
        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.w("Image preload was canceled -> '$cancelUrl'")
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.e("Image preload failed -> '$errorUrl'")
    }

    override fun onStart(request: ImageRequest) {
        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.d("Image preload started -> '$startUrl'")
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (LogSubsystem.IMAGE_LOADER.shouldLog) Timber.d("Image preload completed successfully, from ${result.dataSource} -> '$successUrl'")
    }
}
