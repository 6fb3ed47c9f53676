/*
 * Resolves an abstract typography token to a concrete font weight for whichever font family App
 * currently reports, using one hand-written table per family. getFontWeightForToken returns a
 * Compose FontWeight. getFontWeightsForToken calls it and turns the result into the app's
 * FontWeights constants, which TypographyStyleMapper uses. The family is read on every call, so
 * results follow the current family rather than one fixed earlier.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.text.font.FontWeight

import com.syrino.android.app.managers.App
import com.syrino.android.data.constants.FontWeights

import timber.log.Timber

/** Helper class to get typography weights based on current font family */
object TypographyTokenHelper {

  /** Gets font weight for a specific typography token based on current font family */
  fun getFontWeightForToken(token: TypographyToken): FontWeight {
    // Any exception thrown inside the try, including one from reading App.currentFontFamily, is
    // logged and switches to the fallback table below instead of propagating.
    return try {
      // Get current font family from App
      val currentFontFamily = App.currentFontFamily

      // Neither this when nor the inner ones has an else branch, so as expressions they must cover
      // every FontFamily and every TypographyToken. Adding a family or a token will not compile
      // until each table gets a matching row.
      when (currentFontFamily) {
        FontFamily.INTER -> when (token) {
          TypographyToken.HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.HEADING_DISPLAY_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.CONTENT_HEADING_FONT_WEIGHT -> FontWeight.SemiBold
          TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT -> FontWeight.ExtraBold
          TypographyToken.BODY_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.BODY_BOLD_FONT_WEIGHT -> FontWeight.SemiBold
          TypographyToken.LABEL_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.LABEL_BOLD_FONT_WEIGHT -> FontWeight.SemiBold
        }
        // Tables differ per token: LABEL_FONT_WEIGHT is Medium here but Normal for Inter and Lato,
        // and only MERRIWEATHER maps BODY_FONT_WEIGHT to Light.
        FontFamily.MULISH -> when (token) {
          TypographyToken.HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.HEADING_DISPLAY_FONT_WEIGHT -> FontWeight.ExtraBold
          TypographyToken.CONTENT_HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT -> FontWeight.Black
          TypographyToken.BODY_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.BODY_BOLD_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.LABEL_FONT_WEIGHT -> FontWeight.Medium
          TypographyToken.LABEL_BOLD_FONT_WEIGHT -> FontWeight.Bold
        }
        FontFamily.LATO -> when (token) {
          TypographyToken.HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.HEADING_DISPLAY_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.CONTENT_HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT -> FontWeight.Black
          TypographyToken.BODY_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.BODY_BOLD_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.LABEL_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.LABEL_BOLD_FONT_WEIGHT -> FontWeight.Bold
        }
        FontFamily.NUNITO_SANS -> when (token) {
          TypographyToken.HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.HEADING_DISPLAY_FONT_WEIGHT -> FontWeight.ExtraBold
          TypographyToken.CONTENT_HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT -> FontWeight.Black
          TypographyToken.BODY_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.BODY_BOLD_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.LABEL_FONT_WEIGHT -> FontWeight.Medium
          TypographyToken.LABEL_BOLD_FONT_WEIGHT -> FontWeight.Bold
        }
        FontFamily.MERRIWEATHER -> when (token) {
          TypographyToken.HEADING_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.HEADING_DISPLAY_FONT_WEIGHT -> FontWeight.Bold
          TypographyToken.CONTENT_HEADING_FONT_WEIGHT -> FontWeight.SemiBold
          TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT -> FontWeight.ExtraBold
          TypographyToken.BODY_FONT_WEIGHT -> FontWeight.Light
          TypographyToken.BODY_BOLD_FONT_WEIGHT -> FontWeight.SemiBold
          TypographyToken.LABEL_FONT_WEIGHT -> FontWeight.Normal
          TypographyToken.LABEL_BOLD_FONT_WEIGHT -> FontWeight.SemiBold
        }
      }
    } catch (e: Exception) {
      // The fallback repeats the INTER table row for row, so any change to the Inter weights has
      // to be copied here to keep the two identical.
      Timber.w(e, "Failed to get current font family, using Inter fallback")
      when (token) {
        TypographyToken.HEADING_FONT_WEIGHT -> FontWeight.Bold
        TypographyToken.HEADING_DISPLAY_FONT_WEIGHT -> FontWeight.Bold
        TypographyToken.CONTENT_HEADING_FONT_WEIGHT -> FontWeight.SemiBold
        TypographyToken.CONTENT_HEADING_BOLD_FONT_WEIGHT -> FontWeight.ExtraBold
        TypographyToken.BODY_FONT_WEIGHT -> FontWeight.Normal
        TypographyToken.BODY_BOLD_FONT_WEIGHT -> FontWeight.SemiBold
        TypographyToken.LABEL_FONT_WEIGHT -> FontWeight.Normal
        TypographyToken.LABEL_BOLD_FONT_WEIGHT -> FontWeight.SemiBold
      }
    }
  }

  /** Gets generic font weights for a token */
  fun getFontWeightsForToken(token: TypographyToken): FontWeights {
    val fontWeight = getFontWeightForToken(token)
    // Each branch matches the Compose constant with the same weight. For example, MULISH with
    // LABEL_FONT_WEIGHT gives FontWeight.Medium, which becomes FontWeights.Medium. Every weight in
    // the tables above is one of these seven, so the Regular default applies only if a table
    // starts returning another weight.
    return when (fontWeight) {
      FontWeight.Light -> FontWeights.Light
      FontWeight.Normal -> FontWeights.Regular
      FontWeight.Medium -> FontWeights.Medium
      FontWeight.SemiBold -> FontWeights.SemiBold
      FontWeight.Bold -> FontWeights.Bold
      FontWeight.ExtraBold -> FontWeights.ExtraBold
      FontWeight.Black -> FontWeights.Black
      else -> FontWeights.Regular
    }
  }
}
