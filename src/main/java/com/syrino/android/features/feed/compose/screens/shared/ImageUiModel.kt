/*
 * Carries an image's id, URL and aspect ratio as one value.
 */
package com.syrino.android.features.feed.compose.screens.shared

data class ImageUiModel(
    val id: Long,
    val imageUrl: String,
    val aspectRatio: Float
)
