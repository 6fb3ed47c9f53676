package com.syrino.android.data.constants

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Display sizes of an embedded link preview: the card width, the media area, the corner radius and
 * the inner padding that the embedded link layouts read.
 */
enum class EmbeddedLinkSizes(
    val width: Dp,
    val mediaWidth: Dp,
    val mediaHeight: Dp,
    val cornerRadius: Dp,
    val padding: Dp,
    /** The favicon beside the provider name (it sits in a 12dp row). */
    val faviconSize: Dp = 12.dp,
) {
    SMALL(280.dp, 64.dp, 64.dp, 8.dp, 8.dp),
    MEDIUM(280.dp, 280.dp, 140.dp, 12.dp, 12.dp),
    LARGE(343.dp, 343.dp, 180.dp, 12.dp, 12.dp),
    FEED_CARD(343.dp, 343.dp, 200.dp, 12.dp, 12.dp)
}
