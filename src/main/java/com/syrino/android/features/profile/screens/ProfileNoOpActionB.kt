/*
 * A suspend action that completes at once without doing any work.
 */
package com.syrino.android.features.profile.screens

class ProfileNoOpActionB {
    suspend operator fun invoke() {}
}
