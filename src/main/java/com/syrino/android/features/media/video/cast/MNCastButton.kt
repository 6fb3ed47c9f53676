package com.syrino.android.features.media.video.cast

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.mediarouter.app.MediaRouteButton
import com.syrino.android.R

/**
 * Cast entry-point button.
 *
 * The button is rendered into a hardware layer whose paint applies a single
 * `SRC_IN` colour filter, tinting the composited icon.
 */
class MNCastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MediaRouteButton(context, attrs) {
    init {
        val tint = ContextCompat.getColor(context, R.color.color_video_control_button)
        setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tint, BlendModeCompat.SRC_IN)
        })
    }
}
