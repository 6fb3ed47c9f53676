package app.compose.gestures

import androidx.compose.ui.geometry.Offset

/**
 * One frame of an animated transform: the zoom, pan offset and rotation reached so far.
 */
data class TransformState(
    val zoom: Float,
    val offset: Offset,
    val rotation: Float,
)
