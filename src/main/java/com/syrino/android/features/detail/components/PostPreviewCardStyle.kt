/*
 * Three display states for a post preview card: locked, unlocked and complete.
 */
package com.syrino.android.features.detail.components

enum class PostPreviewCardStyle {
    LOCKED,
    UNLOCKED,
    COMPLETE
}
