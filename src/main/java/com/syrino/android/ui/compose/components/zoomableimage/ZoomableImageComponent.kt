/*
 * Shows a remote image that can be pinched to zoom and panned, or an error message with retry in
 * its place. Zoom and pan live in remembered state, updated by a transformable gesture and applied
 * through graphicsLayer. AsyncImage's load events go to the model, which sets isLoading and
 * hasError.
 */
package com.syrino.android.ui.compose.components.zoomableimage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale

import coil.compose.AsyncImage

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The lower bound is 1, so the image never shrinks below its fitted size.
 */
private const val MAX_SCALE = 5f

/**
 * An image that pinches to zoom (1x to 5x) and pans while zoomed. While [ZoomableImageModel.isLoading]
 * a spinner shows over it; on an error the message shows instead, and a tap on it retries.
 */
@Composable
fun ZoomableImageComponent(
    model: ZoomableImageModel,
    modifier: Modifier = Modifier,
) {
    // Plain remember: zoom and pan reset when the component leaves composition.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Example: at scale 4, a pinch of 1.5 gives 6, coerced to 5.
    val state = rememberTransformableState { zoomChange, panChange, _ ->
        scale = (scale * zoomChange).coerceIn(1f, MAX_SCALE)
        // Back at 1x the image returns to the centre; zoomed in, it follows the fingers.
        offset = if (scale > 1f) offset + panChange else Offset.Zero
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The error branch replaces the image entirely; a tap on the message calls the model's
        // retry.
        if (model.hasError) {
            TextComponent(
                model = TextModel(model.errorMessage, color = MNTheme.colors.textSecondary),
                modifier = Modifier.clickable { model.onRetryClick() },
            )
        } else {
            // Load failures are wrapped in a CommandError before reaching the model.
            AsyncImage(
                model = model.imageModel,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                onLoading = { model.onLoadStart() },
                onSuccess = { model.onLoadComplete() },
                onError = { model.onLoadError(CommandError(it.result.throwable)) },
                modifier = Modifier
                    .fillMaxSize()
                    .transformable(state)
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offset.x,
                        translationY = offset.y,
                    ),
            )
            // Drawn after the image, so it sits on top, centred by the Box.
            if (model.isLoading) SpinnerComponent(SpinnerSize.SIZE_48)
        }
    }
}
