package com.syrino.android.app.models.images

import androidx.annotation.RawRes
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.syrino.android.app.models.strings.MNString

/**
 * An image decoded from a raw resource (for example an animated image), optionally tinted.
 */
data class RawResourceId(
    @RawRes val rawResourceId: Int,
    val colorFilter: ColorFilter? = null,
    override val contentDescription: MNString = MNString.EMPTY,
    val contentScale: ContentScale = ContentScale.Fit,
) : ImageSource
