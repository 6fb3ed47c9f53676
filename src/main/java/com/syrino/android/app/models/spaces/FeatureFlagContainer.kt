/*
 * Declares per-flag checks for two flag types; the vararg helpers only loop over the single-flag
 * check, so with no arguments the all-check returns true and the any-check returns false.
 */
package com.syrino.android.app.models.spaces

interface FeatureFlagContainer
{
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
    fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean

    fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag) =
        features.all { isFeatureFlagEnabled(it) }

    fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag) =
        features.any { isFeatureFlagEnabled(it) }

    fun isAllFeatureFlagsEnabled(vararg features: TransitionalFeatureFlag) =
        features.all { isFeatureFlagEnabled(it) }

    fun isAnyFeatureFlagEnabled(vararg features: TransitionalFeatureFlag) =
        features.any { isFeatureFlagEnabled(it) }
}
