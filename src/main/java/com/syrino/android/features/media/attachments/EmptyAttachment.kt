package com.syrino.android.features.media.attachments

/**
 * The attachment of a post, draft or comment that has none.
 */
class EmptyAttachment : BaseAttachment()
