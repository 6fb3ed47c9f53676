/*
 * Composables that pick what to render from LocalInspectionMode, which is true in IDE previews.
 * Previewable and PreviewPlaceholder give preview-only content there. PreviewWrapper and
 * PreviewWrapperCentered do the reverse: they show content bare in inspection, and at runtime
 * inside a frame whose font scale shrinks once the available width grows well past the screen
 * width.
 */
package com.syrino.android.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.strings.MNString

@Composable
fun Previewable(previewText: MNString, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Wraps the text in a centered Box as the preview lambda and delegates to the other overload.
    Previewable({
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(text = previewText.toString())
        }
    }, content)
}

@Composable
fun Previewable(preview: @Composable () -> Unit, content: @Composable () -> Unit) {
    // Outside debug builds the real content is shown even in inspection mode, so preview runs only
    // in debug inspection.
    if (!Config.isDebug) {
        content()
    } else if (LocalInspectionMode.current) {
        preview()
    } else {
        content()
    }
}

/**
 * Returns null outside inspection mode, and in inspection the placeholder drawable with an empty
 * content description.
 */
@Composable
fun PreviewPlaceholder(): ImageSource? = if (LocalInspectionMode.current) {
    ImageResourceId(R.drawable.preview_image_placeholder, contentDescription = MNString.EMPTY)
} else {
    null
}

@Composable
fun PreviewWrapper(
    content: @Composable () -> Unit,
    previewWrapper: @Composable (content: @Composable () -> Unit) -> Unit = {
        BoxWithConstraints {
            // Keeps the device density but sets fontScale to min(1, clamp(screenWidthDp /
            // maxWidth, 0, 1) * 1.25). For example, a 360dp screen in a 600dp-wide box gives 0.6 *
            // 1.25 = 0.75, while any box up to 1.25 times the screen width keeps 1.
            CompositionLocalProvider(
                LocalDensity provides Density(
                    LocalContext.current.resources.displayMetrics.density,
                    minOf(1f, (LocalContext.current.resources.configuration.screenWidthDp / maxWidth.value).coerceIn(0f, 1f).times(1.25f))
                )
            ) {
                Column {
                    // A 24dp black bar labels the frame with the screen width in dp and the
                    // display density.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(24.dp)
                            .background(Color.Black),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(text = "${LocalContext.current.resources.configuration.screenWidthDp}dp", Modifier.fillMaxWidth(.375f), color = Color.White)
                        Text(text = "Preview", Modifier.fillMaxWidth(.5f), color = Color.White)
                        // Reads the context's display density, not the LocalDensity provided
                        // above, so the label never shows the adjusted font scale.
                        Text(text = "${Density(LocalContext.current).density}dp", Modifier.fillMaxWidth(1f), color = Color.White)
                    }
                    // weight(1f) gives the content all the Column height left below the bar.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        it()
                    }
                }
            }
        }
    }
) {
    // In inspection the content renders directly, and previewWrapper applies only on a device.
    if (LocalInspectionMode.current) {
        content()
    } else {
        previewWrapper(content)
    }
}

@Composable
fun PreviewWrapperCentered(content: @Composable () -> Unit) {
    // Uses the same font-scale override as the default frame, but without the header bar and with
    // the content centered in the full space.
    PreviewWrapper(
        previewWrapper = {
            BoxWithConstraints {
                CompositionLocalProvider(
                    LocalDensity provides Density(
                        LocalContext.current.resources.displayMetrics.density,
                        minOf(1f, (LocalContext.current.resources.configuration.screenWidthDp / maxWidth.value).coerceIn(0f, 1f).times(1.25f))
                    )
                ) {
                    Column {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            it()
                        }
                    }
                }
            }
        },
        content = content
    )
}
