/*
 * The draft's text, attachment and link flags held as one immutable value.
 */
package com.syrino.android.features.content.shared.data.composer

/** Persisted composer draft data. */
data class PersistedDraft(
    val content: String = "",
    val hasAttachment: Boolean = false,
    val pendingLink: String? = null,
    val hasResolvedLink: Boolean = false,
) {
    /**
     * A pending link that has not been resolved still counts as empty on its own.
     */
    fun isEmpty(): Boolean = content.isBlank() && !hasAttachment && !hasResolvedLink
}
