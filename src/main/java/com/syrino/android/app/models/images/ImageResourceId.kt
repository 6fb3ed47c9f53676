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
{
    companion object
    {
        /**
         * The forms whose callers name the drawable resId, resource, resourceId or id, the
         * description description and the scale scaleMode.
         */
        operator fun invoke(
            @DrawableRes resId: Int? = null,
            @DrawableRes resource: Int? = null,
            @DrawableRes resourceId: Int? = null,
            @DrawableRes id: Int? = null,
            colorFilter: ColorFilter? = null,
            contentDescription: MNString? = null,
            description: MNString? = null,
            scaleMode: ContentScale? = null,
        ): ImageResourceId = ImageResourceId(
            resId ?: resource ?: resourceId ?: id ?: 0,
            colorFilter,
            contentDescription ?: description ?: MNString.EMPTY,
            scaleMode ?: ContentScale.Fit,
        )
    }
}
