/*
 * Holds the app's named text styles and hands them out by enum or through the composition. Each
 * default is an MNTextStyle whose font weight comes from a TypographyToken through
 * getFontWeightForToken, with size and line height in sp. Each bold variant copies its base style
 * and replaces only the inner style's fontWeight, so it keeps the base size and line height.
 * Kotlin evaluates default arguments in parameter order, so a bold default is built from whatever
 * base value the caller passed: a custom labelLarge also changes the default labelLargeBold.
 * getStyle maps each MNTextStyles constant to one property, and LocalMNTypography supplies an
 * all-defaults instance when no provider sets one.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.sp
import com.syrino.android.app.theme.MNTextStyles.*
import com.syrino.android.app.theme.TypographyTokenHelper.getFontWeightForToken

/**
 * Typography system providing semantic text styles.
 *
 * Font weights are resolved from [TypographyToken] values.
 */
data class MNTypography(
  // Display headings
  val headingDisplayLarge: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.HEADING_DISPLAY_FONT_WEIGHT),
    fontSize = 28.sp,
    lineHeight = 36.sp,
  ),
  val headingDisplay: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.HEADING_DISPLAY_FONT_WEIGHT),
    fontSize = 26.sp,
    lineHeight = 34.sp,
  ),

  // Headings
  val headingExtraLarge: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.HEADING_FONT_WEIGHT),
    fontSize = 22.sp,
    lineHeight = 28.sp,
  ),
  val headingLarge: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.HEADING_FONT_WEIGHT),
    fontSize = 20.sp,
    lineHeight = 26.sp,
  ),
  val headingMedium: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.HEADING_FONT_WEIGHT),
    fontSize = 17.sp,
    lineHeight = 24.sp,
  ),
  val headingSmall: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.HEADING_FONT_WEIGHT),
    fontSize = 14.sp,
    lineHeight = 18.sp,
  ),

  // Labels
  val labelLarge: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.LABEL_FONT_WEIGHT),
    fontSize = 17.sp,
    lineHeight = 20.sp,
  ),
  /** Bold variant of [labelLarge] (17.sp) - [TypographyToken.LABEL_BOLD_FONT_WEIGHT]. */
  val labelLargeBold: MNTextStyle = labelLarge.copy(
    style = labelLarge.style.copy(fontWeight = getFontWeightForToken(TypographyToken.LABEL_BOLD_FONT_WEIGHT))
  ),
  val labelMedium: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.LABEL_FONT_WEIGHT),
    fontSize = 14.sp,
    lineHeight = 16.sp,
  ),
  /** Bold variant of [labelMedium] (14.sp) - [TypographyToken.LABEL_BOLD_FONT_WEIGHT]. */
  val labelMediumBold: MNTextStyle = labelMedium.copy(
    style = labelMedium.style.copy(fontWeight = getFontWeightForToken(TypographyToken.LABEL_BOLD_FONT_WEIGHT))
  ),
  val labelSmall: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.LABEL_FONT_WEIGHT),
    fontSize = 12.sp,
    lineHeight = 16.sp,
  ),
  /** Bold variant of [labelSmall] (12.sp) - [TypographyToken.LABEL_BOLD_FONT_WEIGHT]. */
  val labelSmallBold: MNTextStyle = labelSmall.copy(
    style = labelSmall.style.copy(fontWeight = getFontWeightForToken(TypographyToken.LABEL_BOLD_FONT_WEIGHT))
  ),

  // Body
  val body: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.BODY_FONT_WEIGHT),
    fontSize = 16.sp,
    lineHeight = 21.sp,
  ),
  /** Bold variant of [body] (16.sp) - [TypographyToken.BODY_BOLD_FONT_WEIGHT]. */
  val bodyBold: MNTextStyle = body.copy(
    style = body.style.copy(fontWeight = getFontWeightForToken(TypographyToken.BODY_BOLD_FONT_WEIGHT))
  ),
  val bodyTall: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.BODY_FONT_WEIGHT),
    fontSize = 17.sp,
    lineHeight = 26.sp,
  ),
  /** Bold variant of [bodyTall] (17.sp) - [TypographyToken.BODY_BOLD_FONT_WEIGHT]. */
  val bodyTallBold: MNTextStyle = bodyTall.copy(
    style = bodyTall.style.copy(fontWeight = getFontWeightForToken(TypographyToken.BODY_BOLD_FONT_WEIGHT))
  ),
  val bodySmall: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.BODY_FONT_WEIGHT),
    fontSize = 14.sp,
    lineHeight = 18.sp,
  ),
  /** Bold variant of [bodySmall] (14.sp) - [TypographyToken.BODY_BOLD_FONT_WEIGHT]. */
  val bodySmallBold: MNTextStyle = bodySmall.copy(
    style = bodySmall.style.copy(fontWeight = getFontWeightForToken(TypographyToken.BODY_BOLD_FONT_WEIGHT))
  ),

  // Content headings
  val contentH1: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_FONT_WEIGHT),
    fontSize = 24.sp,
    lineHeight = 32.sp,
  ),
  /** Bold variant of [contentH1] (24.sp) - [TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT]. */
  val contentH1Bold: MNTextStyle = contentH1.copy(
    style = contentH1.style.copy(fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT))
  ),
  val contentH2: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_FONT_WEIGHT),
    fontSize = 22.sp,
    lineHeight = 29.sp,
  ),
  /** Bold variant of [contentH2] (22.sp) - [TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT]. */
  val contentH2Bold: MNTextStyle = contentH2.copy(
    style = contentH2.style.copy(fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT))
  ),
  val contentH3: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_FONT_WEIGHT),
    fontSize = 20.sp,
    lineHeight = 26.sp,
  ),
  /** Bold variant of [contentH3] (20.sp) - [TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT]. */
  val contentH3Bold: MNTextStyle = contentH3.copy(
    style = contentH3.style.copy(fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT))
  ),
  val contentH4: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_FONT_WEIGHT),
    fontSize = 18.sp,
    lineHeight = 24.sp,
  ),
  /** Bold variant of [contentH4] (18.sp) - [TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT]. */
  val contentH4Bold: MNTextStyle = contentH4.copy(
    style = contentH4.style.copy(fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT))
  ),
  val contentH5: MNTextStyle = MNTextStyle(
    fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_FONT_WEIGHT),
    fontSize = 17.sp,
    lineHeight = 23.sp,
  ),
  /** Bold variant of [contentH5] (17.sp) - [TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT]. */
  val contentH5Bold: MNTextStyle = contentH5.copy(
    style = contentH5.style.copy(fontWeight = getFontWeightForToken(TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT))
  ),
) {
  /** The title of a list element (a drawer link row): the bold medium label. */
  val elementTitle: MNTextStyle
    get() = labelMediumBold

  // Returns the matching property of this instance, so any style overridden in the constructor or
  // through copy is what callers get. The when is an expression over an enum with no else branch,
  // so it must be exhaustive: a new MNTextStyles constant will not compile until it is mapped
  // here. elementTitle has no constant and is reached only through its getter.
  fun getStyle(styleType: MNTextStyles): MNTextStyle {
    return when (styleType) {
      // The two display headings share HEADING_DISPLAY_FONT_WEIGHT and differ only in size: 28/36
      // sp and 26/34 sp.
      HEADING_DISPLAY_LARGE -> headingDisplayLarge
      HEADING_DISPLAY -> headingDisplay
      // The four plain headings share HEADING_FONT_WEIGHT and run from 22/28 sp down to 14/18 sp.
      HEADING_EXTRA_LARGE -> headingExtraLarge
      HEADING_LARGE -> headingLarge
      HEADING_MEDIUM -> headingMedium
      HEADING_SMALL -> headingSmall
      // Each label constant and its bold twin resolve to the same size, because the bold property
      // copies its base. For example, LABEL_MEDIUM_BOLD gives 14/16 sp with the weight from
      // LABEL_BOLD_FONT_WEIGHT.
      LABEL_LARGE -> labelLarge
      LABEL_LARGE_BOLD -> labelLargeBold
      LABEL_MEDIUM -> labelMedium
      LABEL_MEDIUM_BOLD -> labelMediumBold
      LABEL_SMALL -> labelSmall
      LABEL_SMALL_BOLD -> labelSmallBold
      // Body styles use BODY_FONT_WEIGHT, and their bold forms use BODY_BOLD_FONT_WEIGHT.
      // BODY_TALL differs from BODY mainly in line height: 17/26 sp against 16/21 sp.
      BODY -> body
      BODY_BOLD -> bodyBold
      BODY_TALL -> bodyTall
      BODY_TALL_BOLD -> bodyTallBold
      // BODY_SMALL has the same 14/18 sp size as HEADING_SMALL, so only the token weight sets them
      // apart.
      BODY_SMALL -> bodySmall
      BODY_SMALL_BOLD -> bodySmallBold
      // Content headings step down from H1 at 24/32 sp to H5 at 17/23 sp. Plain levels use
      // CONTENT_HEADING_FONT_WEIGHT, and the _BOLD levels use CONTENT_HEADING_BOLD_FONT_WEIGHT.
      CONTENT_H1 -> contentH1
      CONTENT_H1_BOLD -> contentH1Bold
      CONTENT_H2 -> contentH2
      CONTENT_H2_BOLD -> contentH2Bold
      CONTENT_H3 -> contentH3
      CONTENT_H3_BOLD -> contentH3Bold
      CONTENT_H4 -> contentH4
      CONTENT_H4_BOLD -> contentH4Bold
      // CONTENT_H5 and LABEL_LARGE are both 17 sp, but their line heights differ: 23 sp against 20
      // sp.
      CONTENT_H5 -> contentH5
      CONTENT_H5_BOLD -> contentH5Bold
    }
  }
}

/**
 * Being a static local, reads of it are not tracked one by one. Providing a different value
 * recomposes all content under that provider. The factory runs only when no provider is present,
 * and it builds MNTypography with every default.
 */
val LocalMNTypography = staticCompositionLocalOf { MNTypography() }
