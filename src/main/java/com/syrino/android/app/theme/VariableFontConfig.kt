/*
 * Holds the allowed weight range and the per-style numeric weights for a variable font. Both are
 * checked once at construction, so clampWeight and getWeightValue read them without further
 * checks.
 */
package com.syrino.android.app.theme

import com.syrino.android.data.constants.FontWeights

/**
 * Configuration for variable font behavior
 */
data class VariableFontConfig(
  val hasVariableFont: Boolean,
  val weightMappings: Map<FontWeights, Int>,
  val minWeight: Int = MIN_FONT_WEIGHT,
  val maxWeight: Int = MAX_FONT_WEIGHT
) {
  init {
    require(minWeight in MIN_FONT_WEIGHT..MAX_FONT_WEIGHT) {
      "minWeight must be between $MIN_FONT_WEIGHT and $MAX_FONT_WEIGHT, but was $minWeight"
    }
    require(maxWeight in MIN_FONT_WEIGHT..MAX_FONT_WEIGHT) {
      "maxWeight must be between $MIN_FONT_WEIGHT and $MAX_FONT_WEIGHT, but was $maxWeight"
    }
    require(minWeight <= maxWeight) {
      "minWeight ($minWeight) must be less than or equal to maxWeight ($maxWeight)"
    }

    // Validate weight mappings are within min/max range and valid
    weightMappings.forEach { (style, weight) ->
      require(weight in MIN_FONT_WEIGHT..MAX_FONT_WEIGHT) {
        "Weight mapping for $style has invalid value $weight (must be $MIN_FONT_WEIGHT-$MAX_FONT_WEIGHT)"
      }
      // With min 300 and max 700, a mapping of 800 passes the 100..900 check but fails this one.
      // An empty map passes every check.
      require(weight in minWeight..maxWeight) {
        "Weight mapping for $style ($weight) falls outside the configured range ($minWeight-$maxWeight)"
      }
    }
  }

  /**
   * With the default bounds, clampWeight(950) returns 900 and clampWeight(50) returns 100.
   */
  fun clampWeight(weight: Int): Int = weight.coerceIn(minWeight, maxWeight)

  fun getWeightValue(weight: FontWeights): Int {
    // A style missing from the map gets the Regular weight, returned as is without clampWeight.
    return weightMappings[weight] ?: DEFAULT_FONT_WEIGHT
  }

  companion object {
    const val MIN_FONT_WEIGHT = 100
    const val MAX_FONT_WEIGHT = 900
    val DEFAULT_FONT_WEIGHT = FontWeights.Regular.fontWeight.weight
  }
}
