package com.syrino.android.ui.compose.components.milerix

import androidx.compose.runtime.Composable

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.EmbeddedLinkSizes

/**
 * Size family of an embedded link card. MEDIUM and LARGE share one layout and differ only in their
 * sizes, so two styles compare equal when they use the same layout: the content functions switch
 * on Small, MediumLarge and FeedCard.
 */
abstract class EmbeddedLinkStyle(val sizes: EmbeddedLinkSizes) {
    val isSmall: Boolean
        get() = sizes == EmbeddedLinkSizes.SMALL

    private val layout: Int
        get() = when (sizes) {
            EmbeddedLinkSizes.SMALL -> 0
            EmbeddedLinkSizes.MEDIUM, EmbeddedLinkSizes.LARGE -> 1
            EmbeddedLinkSizes.FEED_CARD -> 2
        }

    /**
     * Small cards use the smaller label styles; every other size the medium ones.
     */
    @Composable
    fun resolveTypographyTitle(): MNTextStyle =
        if (isSmall) MNTheme.typography.labelSmallBold else MNTheme.typography.labelMediumBold

    @Composable
    fun resolveTypographySubtitle(): MNTextStyle =
        if (isSmall) MNTheme.typography.labelSmall else MNTheme.typography.labelMedium

    override fun equals(other: Any?): Boolean = other is EmbeddedLinkStyle && other.layout == layout

    override fun hashCode(): Int = layout

    companion object {
        val Small: EmbeddedLinkStyle = EmbeddedLinkStyleSmall()
        val MediumLarge: EmbeddedLinkStyle = EmbeddedLinkStyleMedium()
        val FeedCard: EmbeddedLinkStyle = EmbeddedLinkStyleFeedCard()

        val SMALL: EmbeddedLinkStyle
            get() = Small
        val MEDIUMLARGE: EmbeddedLinkStyle
            get() = MediumLarge
    }
}

class EmbeddedLinkStyleSmall : EmbeddedLinkStyle(EmbeddedLinkSizes.SMALL)

class EmbeddedLinkStyleMedium : EmbeddedLinkStyle(EmbeddedLinkSizes.MEDIUM)

class EmbeddedLinkStyleLarge : EmbeddedLinkStyle(EmbeddedLinkSizes.LARGE)

class EmbeddedLinkStyleFeedCard : EmbeddedLinkStyle(EmbeddedLinkSizes.FEED_CARD)
