package com.syrino.android.app.models.images

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import com.syrino.android.app.models.strings.MNString

/**
 * An image drawn from a drawable resource, optionally tinted.
 */
data class ImageResourceId(
    @DrawableRes val imageResourceId: Int,
    val colorFilter: ColorFilter? = null,
    override val contentDescription: MNString = MNString.EMPTY,
    val contentScale: ContentScale = ContentScale.Fit,
) : ImageSource
