package com.syrino.android.features.media.attachments

/**
 * Something that may carry one attachment (a draft, a comment, an embedded link) and can build it.
 */
interface Embeddable
{
    val hasAttachment: Boolean

    fun toAttachment(): BaseAttachment
}
