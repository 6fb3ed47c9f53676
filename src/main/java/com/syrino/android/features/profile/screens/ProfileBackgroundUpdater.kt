package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User
import com.syrino.android.extensions.doIfNotBlankOrNull

/**
 * Variants 0 to 2 forward a non-blank value to variants 3 to 5,
 * which store it as the user's new background and flag the change.
 */
class ProfileBackgroundUpdater(
  private val user: User,
  private val state: MutableState<Boolean>,
  private val variant: Int,
) : Function1<String, Unit> {
  public override operator fun invoke(value: String) {
    when (variant) {
      0 -> {
        // Blank or null input stops here; only non-blank values reach the updaters built with
        // variants 3 to 5.
        value.doIfNotBlankOrNull(ProfileBackgroundUpdater(user, state, 3))
      }
      1 -> {
        value.doIfNotBlankOrNull(ProfileBackgroundUpdater(user, state, 4))
      }
      2 -> {
        value.doIfNotBlankOrNull(ProfileBackgroundUpdater(user, state, 5))
      }
      3 -> {
        user.setNewBackground(value)
        // The flag is set to true after each stored background and is never reset here.
        this.state.value = true
      }
      4 -> {
        user.setNewBackground(value)
        this.state.value = true
      }
      else -> {
        user.setNewBackground(value)
        this.state.value = true
      }
    }
  }
}
