/*
 * Optional memory cache key and thumbnail URL for an image's preview.
 */
package com.syrino.android.ui.dialogs.compose

data class PreviewReference(
    val memoryCacheKey: String? = null,
    val thumbnailUrl: String? = null
)
