/*
 * Source-only annotation that groups the string password-strength levels. Only GOOD and STRONG
 * count as sufficient, so INVALID, WEAK and any other string fail the check.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ExternalPasswordStrength() {
  companion object {
    const val INVALID = "invalid"
    const val WEAK = "weak"
    const val GOOD = "good"
    const val STRONG = "strong"

    fun isSufficientStrength(status: String): Boolean {
      return status == GOOD || status == STRONG
    }
  }
}
