/*
 * One colored span of text; SuggestionsUtil fills end with an exclusive offset.
 */
package com.syrino.android.features.hashtags.util

import com.syrino.android.app.models.colors.MNColor

data class TextColorizationWrapper(
    val color: MNColor,
    val start: Int,
    val end: Int
)
