package com.syrino.android.app.models.images

import com.syrino.android.app.models.strings.MNString

/**
 * Where an image comes from: a drawable, a raw resource, a URL or a bitmap, with the text that
 * describes it for accessibility.
 */
sealed interface ImageSource
{
    val contentDescription: MNString
}
