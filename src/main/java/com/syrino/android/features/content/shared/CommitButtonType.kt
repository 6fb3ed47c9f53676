package com.syrino.android.features.content.shared

/**
 * Whether the composer bar commits with a text button or an icon button.
 */
enum class CommitButtonType {
    TEXT,
    ICON,
}
